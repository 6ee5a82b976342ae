/*
 * Loads the game's short voice and effect clips from the assets folder into two SoundPools and
 * plays them by index, beside a looping background track held in a MusicPlayer. A single instance
 * is created on first use; its constructor builds the asset path table for the current region,
 * sizes the pools and starts two loader threads that fill soundMap. The public int constants are
 * indices shared by the path array, the load flags, soundMap and the pool choice: odd indices go
 * to pool and even ones to pool_2, at load, play and stop alike. Static play helpers respect the
 * global music switches and pick rotating phrases for pass and beat-a-play events.
 */
package com.obreno.wawapak.game.lord;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.game.lord.util.LogUitl;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 语音管理类
 *
 */
public class SoundManager {

    public static final String ROOT = "sound/";

    /**
     * Singleton created lazily by getInstance, which the static play helpers also call when it is
     * still null.
     */
    private static SoundManager instance;

    /**
     * Running counter for the index constants below; after class initialization it equals the
     * number of constants, 76, which sizes LoadFinishsArray.
     */
    private static int id = 0;
    /**
     * Each constant is a position in soundPaths and the key in soundMap, so its order must match
     * the array built in initAssetSounds: for example Sound_Call_JiaoDiZhu is 0 for
     * call_jiaodizhu.ogg, and Sound_Win is 38 with Sound_Lose 39 for fail.ogg.
     */
    public static int Sound_Call_JiaoDiZhu = id++;
    public static int Sound_Call_BuJiao = id++;
    public static int Sound_Call_BuJiao_2 = id++;
    public static int Sound_Call_QiangDiZhu = id++;
    public static int Sound_Call_QiangDiZhu_2 = id++;
    public static int Sound_Call_BuQiang = id++;
    public static int Sound_Call_BuQiang_2 = id++;
    public static int Sound_Call_MingPai = id++;
    public static int Sound_Call_MingPai_2 = id++;

    public static int Sound_Play_Chu = id++;
    public static int Sound_Play_Guo = id++;
    public static int Sound_Play_Guo_3 = id++;
    public static int Sound_Play_BuChu = id++;
    public static int Sound_Play_Bao2 = id++;
    public static int Sound_Play_Bao1 = id++;
    public static int Sound_Play_Bao1_3 = id++;
    public static int Sound_Play_Shun = id++;
    public static int Sound_Play_LianDui = id++;
    public static int Sound_Play_FeiJi = id++;
    public static int Sound_Play_3Zhang = id++;
    public static int Sound_Play_3Dai1 = id++;
    public static int Sound_Play_3Dai2 = id++;
    public static int Sound_Play_4Dai2 = id++;
    public static int Sound_Play_ZhaDan = id++;
    public static int Sound_Play_ZhaDan_2 = id++;
    public static int Sound_Play_ZhaDan_3 = id++;
    public static int Sound_Call_ZaiQiang = id++;
    public static int Sound_Call_ZaiQiang_2 = id++;

    public static int Sound_Play_XiaoWang = id++;
    public static int Sound_Play_DaWang = id++;
    public static int Sound_Play_DaNi = id++;
    public static int Sound_Play_DaNi_2 = id++;
    public static int Sound_Play_DaNi_3 = id++;

    public static int Sound_Play_GuanShang = id++;
    public static int Sound_Play_YaoLe = id++;
    public static int Sound_Play_YaoBuQi = id++;
    public static int Sound_Play_Rocket = id++;
    public static int Sound_Play_Rocket_2 = id++;

    public static int Sound_Win = id++;
    public static int Sound_Lose = id++;

    public static int Sound_click_sth = id++;
    public static int Sound_laizi_machine = id++;
    public static int Sound_page_changed = id++;
    public static int Sound_paper_expended = id++;
    public static int Sound_adjust_music = id++;
    public static int Sound_move_leave = id++;
    public static int Sound_move_near = id++;

    public static int Sound_one_poker_0 = id++;
    public static int Sound_one_poker_1_t = id++;
    public static int Sound_one_poker_1 = id++;
    public static int Sound_one_poker_10 = id++;
    public static int Sound_one_poker_11 = id++;
    public static int Sound_one_poker_12_t = id++;
    public static int Sound_one_poker_12 = id++;
    public static int Sound_one_poker_2 = id++;
    public static int Sound_one_poker_3 = id++;
    public static int Sound_one_poker_4 = id++;
    public static int Sound_one_poker_5 = id++;
    public static int Sound_one_poker_6 = id++;
    public static int Sound_one_poker_7 = id++;
    public static int Sound_one_poker_8 = id++;
    public static int Sound_one_poker_9 = id++;

    public static int Sound_two_poker_0 = id++;
    public static int Sound_two_poker_1 = id++;
    public static int Sound_two_poker_10 = id++;
    public static int Sound_two_poker_11 = id++;
    public static int Sound_two_poker_12 = id++;
    public static int Sound_two_poker_2 = id++;
    public static int Sound_two_poker_3 = id++;
    public static int Sound_two_poker_4 = id++;
    public static int Sound_two_poker_5 = id++;
    public static int Sound_two_poker_6 = id++;
    public static int Sound_two_poker_7 = id++;
    public static int Sound_two_poker_8 = id++;
    public static int Sound_two_poker_9 = id++;

    /**
     * Last index, 75, for getBean_success.ogg.
     */
    public static int get_bean_success = id++;

    /**
     * Holds every odd-indexed clip; playSound and stop choose it by the same parity test.
     */
    private SoundPool pool;

    /**
     * Holds every even-indexed clip.
     */
    private SoundPool pool_2;

    // key:音频ID，value:SoundID
    private Map<Integer, Integer> soundMap;

    /**
     * Asset paths indexed by the sound constants; filled by initAssetSounds before the pools are
     * sized from its length.
     */
    private String[] soundPaths = null;
    /**
     * Set to true once a clip's load call has returned; each flag is written by only one loader
     * thread, since the threads split indices by parity.
     */
    private boolean[] LoadFinishsArray = new boolean[id];

    /**
     * Used by both getVolume overloads to reach the system AudioManager.
     */
    private Context context;
    /**
     * Separate player for the looping background track; SoundPool handles only the short clips.
     */
    private MusicPlayer bgMusic;

    /**
     * Order matters: initAssetSounds must run before the pools are created because their sizes
     * come from soundPaths.length, and load needs both the map and the pools.
     */
    private SoundManager(Context context) {
        bgMusic = new MusicPlayer(context);
        initAssetSounds();
        this.context = context;
        soundMap = new ConcurrentHashMap<Integer, Integer>();

        // With 76 paths, pool gets 76 / 2 = 38 streams and pool_2 gets 76 - 38 = 38; for an odd
        // count the second pool receives the extra one.
        pool = new SoundPool(soundPaths.length / 2, AudioManager.STREAM_MUSIC, 0);
        pool_2 = new SoundPool(soundPaths.length - soundPaths.length / 2, AudioManager.STREAM_MUSIC, 0);

        load();
    }

    /**
     * Returns the existing instance and ignores the context passed on later calls; the first call
     * fixes which context is kept.
     */
    public static SoundManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundManager(context);
        }
        return instance;
    }

    /**
     * Builds one path per index constant from the current region, so the region must be known
     * before the first getInstance call.
     */
    private void initAssetSounds() {
        soundPaths = new String[]{
                //欢乐斗地主
                ROOT + getRegion() + "/" + "call_jiaodizhu.ogg",
                ROOT + getRegion() + "/" + "call_bujiao.ogg",
                ROOT + getRegion() + "/" + "call_bujiao_2.ogg",
                ROOT + getRegion() + "/" + "call_qiangdizhu.ogg",
                ROOT + getRegion() + "/" + "call_qiangdizhu_2.ogg",
                ROOT + getRegion() + "/" + "call_buqiang.ogg",
                ROOT + getRegion() + "/" + "call_buqiang_2.ogg",
                ROOT + getRegion() + "/" + "call_mingpai.ogg",
                ROOT + getRegion() + "/" + "call_mingpai_2.ogg",

                ROOT + getRegion() + "/" + "play_chu.ogg",
                ROOT + getRegion() + "/" + "play_guo.ogg",
                ROOT + getRegion() + "/" + "play_guo_3.ogg",
                ROOT + getRegion() + "/" + "play_buchu.ogg",
                ROOT + getRegion() + "/" + "play_bao2_2.ogg",
                ROOT + getRegion() + "/" + "play_bao1_2.ogg",
                ROOT + getRegion() + "/" + "play_bao1_3.ogg",
                ROOT + getRegion() + "/" + "play_shun.ogg",
                ROOT + getRegion() + "/" + "play_liandui.ogg",
                ROOT + getRegion() + "/" + "play_feiji.ogg",
                ROOT + getRegion() + "/" + "play_3zhang.ogg",
                ROOT + getRegion() + "/" + "play_3dai1.ogg",
                ROOT + getRegion() + "/" + "play_3dai2.ogg",
                ROOT + getRegion() + "/" + "play_4dai2.ogg",
                ROOT + getRegion() + "/" + "play_zhadan.ogg",
                ROOT + getRegion() + "/" + "play_zhadan_2.ogg",
                ROOT + getRegion() + "/" + "play_zhadan_3.ogg",
                ROOT + getRegion() + "/" + "call_zaiqiang.ogg",
                ROOT + getRegion() + "/" + "call_zaiqiang_2.ogg",
                ROOT + getRegion() + "/" + "play_xiaowang.ogg",
                ROOT + getRegion() + "/" + "play_dawang.ogg",
                ROOT + getRegion() + "/" + "play_dani.ogg",
                ROOT + getRegion() + "/" + "play_dani_2.ogg",
                ROOT + getRegion() + "/" + "play_dani_3.ogg",
                ROOT + getRegion() + "/" + "play_guanshang.ogg",
                ROOT + getRegion() + "/" + "play_yaole.ogg",
                ROOT + getRegion() + "/" + "play_yaobuqi.ogg",
                ROOT + getRegion() + "/" + "play_rocket.ogg",
                ROOT + getRegion() + "/" + "play_rocket_2.ogg",
                ROOT + getRegion() + "/" + "win.ogg",
                ROOT + getRegion() + "/" + "fail.ogg",

                //仓库
                ROOT + getRegion() + "/" + "click_something.ogg",
                ROOT + getRegion() + "/" + "laizi_machine.ogg",
                ROOT + getRegion() + "/" + "page_changed.ogg",
                ROOT + getRegion() + "/" + "paper_expended.ogg",

                //设置
                ROOT + getRegion() + "/" + "adjust_music.ogg",

                //撕纸
                ROOT + getRegion() + "/" + "move_leave.ogg",
                ROOT + getRegion() + "/" + "move_near.ogg",

                ROOT + getRegion() + "/" + "one_poker_0.ogg",
                ROOT + getRegion() + "/" + "one_poker_1_t.ogg",
                ROOT + getRegion() + "/" + "one_poker_1.ogg",
                ROOT + getRegion() + "/" + "one_poker_10.ogg",
                ROOT + getRegion() + "/" + "one_poker_11.ogg",
                ROOT + getRegion() + "/" + "one_poker_12_t.ogg",
                ROOT + getRegion() + "/" + "one_poker_12.ogg",
                ROOT + getRegion() + "/" + "one_poker_2.ogg",
                ROOT + getRegion() + "/" + "one_poker_3.ogg",
                ROOT + getRegion() + "/" + "one_poker_4.ogg",
                ROOT + getRegion() + "/" + "one_poker_5.ogg",
                ROOT + getRegion() + "/" + "one_poker_6.ogg",
                ROOT + getRegion() + "/" + "one_poker_7.ogg",
                ROOT + getRegion() + "/" + "one_poker_8.ogg",
                ROOT + getRegion() + "/" + "one_poker_9.ogg",

                ROOT + getRegion() + "/" + "two_poker_0.ogg",
                ROOT + getRegion() + "/" + "two_poker_1.ogg",
                ROOT + getRegion() + "/" + "two_poker_10.ogg",
                ROOT + getRegion() + "/" + "two_poker_11.ogg",
                ROOT + getRegion() + "/" + "two_poker_12.ogg",
                ROOT + getRegion() + "/" + "two_poker_2.ogg",
                ROOT + getRegion() + "/" + "two_poker_3.ogg",
                ROOT + getRegion() + "/" + "two_poker_4.ogg",
                ROOT + getRegion() + "/" + "two_poker_5.ogg",
                ROOT + getRegion() + "/" + "two_poker_6.ogg",
                ROOT + getRegion() + "/" + "two_poker_7.ogg",
                ROOT + getRegion() + "/" + "two_poker_8.ogg",
                ROOT + getRegion() + "/" + "two_poker_9.ogg",

                //抽奖获得
                ROOT + getRegion() + "/" + "getBean_success.ogg",
        };
        // This local counter shadows the static one and reassigns each constant from 0 in the
        // array's order, giving the same values as the field initializers.
        int id = 0;
        Sound_Call_JiaoDiZhu = id++;
        Sound_Call_BuJiao = id++;
        Sound_Call_BuJiao_2 = id++;
        Sound_Call_QiangDiZhu = id++;
        Sound_Call_QiangDiZhu_2 = id++;
        Sound_Call_BuQiang = id++;
        Sound_Call_BuQiang_2 = id++;
        Sound_Call_MingPai = id++;
        Sound_Call_MingPai_2 = id++;

        Sound_Play_Chu = id++;
        Sound_Play_Guo = id++;
        Sound_Play_Guo_3 = id++;
        Sound_Play_BuChu = id++;
        Sound_Play_Bao2 = id++;
        Sound_Play_Bao1 = id++;
        Sound_Play_Bao1_3 = id++;
        Sound_Play_Shun = id++;
        Sound_Play_LianDui = id++;
        Sound_Play_FeiJi = id++;
        Sound_Play_3Zhang = id++;
        Sound_Play_3Dai1 = id++;
        Sound_Play_3Dai2 = id++;
        Sound_Play_4Dai2 = id++;
        Sound_Play_ZhaDan = id++;
        Sound_Play_ZhaDan_2 = id++;
        Sound_Play_ZhaDan_3 = id++;
        Sound_Call_ZaiQiang = id++;
        Sound_Call_ZaiQiang_2 = id++;

        Sound_Play_XiaoWang = id++;
        Sound_Play_DaWang = id++;
        Sound_Play_DaNi = id++;
        Sound_Play_DaNi_2 = id++;
        Sound_Play_DaNi_3 = id++;

        Sound_Play_GuanShang = id++;
        Sound_Play_YaoLe = id++;
        Sound_Play_YaoBuQi = id++;
        Sound_Play_Rocket = id++;
        Sound_Play_Rocket_2 = id++;

        Sound_Win = id++;
        Sound_Lose = id++;

        Sound_click_sth = id++;
        Sound_laizi_machine = id++;
        Sound_page_changed = id++;
        Sound_paper_expended = id++;

        //设置
        Sound_adjust_music = id++;

        //撕纸
        Sound_move_leave = id++;
        Sound_move_near = id++;

        Sound_one_poker_0 = id++;
        Sound_one_poker_1_t = id++;
        Sound_one_poker_1 = id++;
        Sound_one_poker_10 = id++;
        Sound_one_poker_11 = id++;
        Sound_one_poker_12_t = id++;
        Sound_one_poker_12 = id++;
        Sound_one_poker_2 = id++;
        Sound_one_poker_3 = id++;
        Sound_one_poker_4 = id++;
        Sound_one_poker_5 = id++;
        Sound_one_poker_6 = id++;
        Sound_one_poker_7 = id++;
        Sound_one_poker_8 = id++;
        Sound_one_poker_9 = id++;

        Sound_two_poker_0 = id++;
        Sound_two_poker_1 = id++;
        Sound_two_poker_10 = id++;
        Sound_two_poker_11 = id++;
        Sound_two_poker_12 = id++;
        Sound_two_poker_2 = id++;
        Sound_two_poker_3 = id++;
        Sound_two_poker_4 = id++;
        Sound_two_poker_5 = id++;
        Sound_two_poker_6 = id++;
        Sound_two_poker_7 = id++;
        Sound_two_poker_8 = id++;
        Sound_two_poker_9 = id++;

        get_bean_success = id++;
    }

    /**
     * Region name from WaWaSystem; it picks the asset subfolder and, when equal to "hk", changes
     * the pass phrase choice.
     */
    public static String getRegion() {
        return WaWaSystem.getRegion();
    };

    /**
     * Starts two background threads and returns at once, so a clip may be absent from soundMap
     * when the first play calls arrive.
     */
    public void load() {
        final AssetManager assetManager = WaWaSystem.getActivity().getAssets();
        new Thread(new Runnable() {
            @Override
            public void run() {
                System.out.println("sound load start...");
                // First loader: walks the whole table but acts only on odd indices, loading them
                // into pool.
                for (int i = 0; i < soundPaths.length; i++) {
                    try {
                        if (!LoadFinishsArray[i]) {
                            // Index parity must match the pool choice in playSound and stop, or
                            // the stored sound id would be played on the wrong pool.
                            if (i % 2 == 1) {
                                AssetFileDescriptor fileDescriptor = assetManager.openFd(soundPaths[i]);
                                // The stored value is the SoundPool sound id returned by load.
                                soundMap.put(i, pool.load(fileDescriptor, 1));
                                LogWawa.i(soundPaths[i]);
                                LoadFinishsArray[i] = true;

                                System.out.println("sound load..." + i);
                            }
                        }
                    } catch (Exception e) {
                        // On failure the flag stays false and the loop moves on, so a later load()
                        // call retries only the clips that failed.
                        LogWawa.e(soundPaths[i] + " file not find !");
                    }
                }
                System.out.println("sound load finished!");
            }
        }).start();

        new Thread(new Runnable() {
            @Override
            public void run() {
                System.out.println("--sound load start...");
                // Second loader: same walk for even indices, loading them into pool_2.
                for (int i = 0; i < soundPaths.length; i++) {
                    try {
                        if (!LoadFinishsArray[i]) {
                            if (i % 2 == 0) {
                                AssetFileDescriptor fileDescriptor = assetManager.openFd(soundPaths[i]);
                                soundMap.put(i, pool_2.load(fileDescriptor, 1));
                                LogWawa.i(soundPaths[i]);


                                System.out.println("--sound load..." + i);
                                LoadFinishsArray[i] = true;
                            }
                        }
                    } catch (Exception e) {
                        LogWawa.e(soundPaths[i] + " file not find !");
                    }
                }
                System.out.println("--sound load finished!");
            }
        }).start();
    }

    /**
     * Rotation state for playBuChuSound; advances only on the rotating branch.
     */
    private int buChuCount = 0;
    /**
     * Rotation state for playJiePaiSound.
     */
    int hadJiePaiCount = 0;

    public int getBuChuCount () {
        return buChuCount;
    }

    /**
     * Picks a spoken "pass" clip and plays it through play, so the global music switches apply.
     */
    public static void playBuChuSound() {
        int soundId;

        // In region "hk" about 70 percent of calls play Sound_Play_Guo without touching the
        // counter; other regions always take the rotation.
        if (Math.random() < 0.7 && WaWaSystem.getRegion().equals("hk")) {
            soundId = Sound_Play_Guo;
        } else {
            // Without an instance the choice stays 0 and the counter does not move, so
            // Sound_Play_Guo_3 plays.
            int soundItem = 0;
            if (instance != null) {
                // Cycles through three clips: counts 0, 1, 2, 3 give Guo_3, BuChu, YaoBuQi, then
                // Guo_3 again.
                soundItem = instance.buChuCount % 3;
                instance.buChuCount++;
            }
            if (soundItem == 0) {
                soundId = Sound_Play_Guo_3;
            } else if (soundItem == 1) {
                soundId = Sound_Play_BuChu;
            } else {
                soundId = Sound_Play_YaoBuQi;
            }
            LogWawa.i("soundItem:" + soundItem);
        }

        play(soundId);
    }

    /**
     * Cycles four ways with two slots mapped to the same clip: counts 0, 1, 2, 3 give GuanShang,
     * YaoLe, DaNi, DaNi, so DaNi is heard half the time.
     */
    public static void playJiePaiSound() {
        int soundId;
        int soundItem = 0;
        if (instance != null) {
            soundItem = instance.hadJiePaiCount % 4;
            instance.hadJiePaiCount++;
        }
        if (soundItem == 0) {
            soundId = Sound_Play_GuanShang;
        } else if (soundItem == 1) {
            soundId = Sound_Play_YaoLe;
        } else {
            soundId = Sound_Play_DaNi;
        }
        play(soundId);
    }

    /**
     * Plays nothing when WaWaSystem demands silence or music is disabled; otherwise creates the
     * instance from the current activity if needed.
     */
    public static void play(int sound) {
        LogWawa.i("------WaWaSystem.isMustStopMusic()=" + WaWaSystem.isMustStopMusic() + "instance=" + instance);
        if (!WaWaSystem.isMustStopMusic() && WaWaSystem.cmMusicEnable) {
            if (instance != null) {
                instance.playSound(sound);
            } else {
                getInstance(WaWaSystem.getActivity()).playSound(sound);
            }
        }
    }

    /**
     * Unlike play(int), skips the WaWaSystem checks and the GameHelp mute flag and scales by the
     * given percent instead of GameHelp.soundVolume.
     */
    public static void play(int sound, int myVolmue) {
        if (instance != null) {
            instance.playSound(sound, myVolmue);
        } else {
            getInstance(WaWaSystem.getActivity()).playSound(sound, myVolmue);
        }
    }

    /**
     * Posts to the main handler after delay milliseconds; the music switches are checked when the
     * runnable runs, not when it is posted.
     */
    public static void playDelay(final int sound, final long delay) {
        WaWaSystem.mainhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                play(sound);
            }
        }, delay);
    }

    /**
     * Sentinel meaning no background volume has been set yet; setBgMusicVolume ignores it.
     */
    private int INVALID_MUSIC_VOLUME = -1;
    private int mBgMusicVolume = INVALID_MUSIC_VOLUME;

    /**
     * Each call runs on its own thread, so the one-second pause below never blocks the caller.
     */
    private void playSound(final int sound) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The three Bao clips start one second late on the worker thread.
                if (sound == Sound_Play_Bao1 || sound == Sound_Play_Bao1_3 || sound == Sound_Play_Bao2) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                float volume = getVolume();
                // Null when the clip's loader has not reached it yet or its asset failed to open;
                // the call then plays nothing.
                Integer soundId = soundMap.get(sound);
                LogWawa.i("volume" + volume + ";soundId=" + soundId);
                if (soundId != null) {

                    // Same parity rule as load: odd indices live in pool, even in pool_2.
                    if (sound % 2 == 1) {
                        // Equal left and right volume, priority 1, no looping (0) and normal rate
                        // (1).
                        pool.play(soundId, volume, volume, 1, 0, 1);
                    } else {
                        pool_2.play(soundId, volume, volume, 1, 0, 1);
                    }
                }
            }
        }).start();
    }

    /**
     * Same lookup and pool choice as playSound(int) but without the Bao delay, using
     * getVolume(myVolume).
     */
    private void playSound(final int sound, final int myVolume) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                float volume = getVolume(myVolume);
                Integer soundId = soundMap.get(sound);
                LogUitl.i("playSound", "volume" + volume + ";soundId=" + soundId);
                if (soundId != null) {

                    if (sound % 2 == 1) {
                        pool.play(soundId, volume, volume, 1, 0, 1);
                    } else {
                        pool_2.play(soundId, volume, volume, 1, 0, 1);
                    }
                }
            }
        }).start();
    }

    /**
     * Looks up the stored value for the index and passes it to stop on the pool chosen by parity;
     * indices never loaded are ignored.
     */
    public void stop(int sound) {
        Integer soundId = soundMap.get(sound);
        if (soundId != null) {

            if (sound % 2 == 1) {
                pool.stop(soundId);
            } else {
                pool_2.stop(soundId);
            }
        }
    }

    /**
     * 播放背景音乐
     */
    public void playBgMusic(final int streamResourceId) {
        // After starting the loop, reapplies the last volume saved by setBgMusicVolume; before any
        // was saved the sentinel makes this do nothing.
        if (WaWaSystem.cmMusicEnable) {
            bgMusic.loopPlay(streamResourceId);
            setBgMusicVolume(mBgMusicVolume);
        }
    }

    /**
     * Resumes the background player whenever it exists, without checking the music switches.
     */
    public void startBgMusic() {
        if (bgMusic != null) {
            bgMusic.resume();
        }
    }

    /**
     * Pauses only while playing.
     */
    public void pauseBgMusic() {
        if (bgMusic != null && bgMusic.isPlaying()) {
            bgMusic.pause();
        }
    }

    /**
     * Stops only while playing.
     */
    public void stopBgMusic() {
        if (bgMusic != null && bgMusic.isPlaying()) {
            bgMusic.stop();
        }
    }

    /**
     * Returns 0 when GameHelp.soundandmusic is off; otherwise multiplies the device music stream
     * level fraction by the in-game percent. Example: stream 10 of 15 and soundVolume 60 give
     * 0.667 * 0.6 = 0.4.
     */
    private float getVolume() {
        if (!GameHelp.soundandmusic) {
            LogWawa.i("静音");
            return 0.0f;
        }
        AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        float settingSoundVolume = ((float) GameHelp.soundVolume) / 100f;
        float volumePercent = ((float) volume) / ((float) maxVolume);
        return volumePercent * settingSoundVolume;
    }

    /**
     * Same stream fraction, scaled by the caller's percent and without the mute check; stream 15
     * of 15 with myVolume 50 gives 0.5.
     */
    private float getVolume(int myVolume) {
        AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        float settingSoundVolume = ((float) myVolume) / 100f;
        float volumePercent = ((float) volume) / ((float) maxVolume);

        return volumePercent * settingSoundVolume;
    }

    /**
     * Ignores the sentinel and a missing player; otherwise remembers the value so playBgMusic can
     * reapply it to a new track.
     */
    public void setBgMusicVolume(int musicVolume) {
        if(musicVolume != INVALID_MUSIC_VOLUME && bgMusic != null){
            mBgMusicVolume = musicVolume;
            bgMusic.resetVolume(musicVolume);
        }
    }
}
