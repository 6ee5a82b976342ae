/*
 * Shows a player's profile page, either the signed-in user's own profile or another player's,
 * built from a serialized profile record passed in the launching intent's extras. onCreate
 * registers for user data changes and calls init, which parses a clone of the record in
 * handleInfo; initCommonView then builds the head, the gender toggles and two tabs, and the base
 * tab's content comes from getBaseInfoView. Most branches compare userID with the signed-in user's
 * id to choose between editable own-profile controls and read-only views. Network replies arrive
 * through execute, which can re-parse a profile record or pass unknown message types on to
 * WaWaSystem. Leaving through the back button or the back key sends the edited fields with
 * AllMessage.sendUpdateInfo. Static fields such as userID, gameID, wadou and gmView are shared by
 * all instances and by the static helpers at the end.
 */
package com.obreno.wawapak.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.dialog.ChangeHeadDialogHelper;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.event.MessageSender;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.game.lord.util.RemoteImageUtil;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.member.MemberManager;
import com.obreno.wawapak.party3.ChangBaInterface;
import com.obreno.wawapak.party3.CustommizeVersionUtil;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.party3.QH360PayInterface;
import com.obreno.wawapak.party3.WoGameInterface;
import com.obreno.wawapak.personinfo.GameInfo;
import com.obreno.wawapak.scene.Component;
import com.obreno.wawapak.scene.RemoteImage;
import com.obreno.wawapak.scene.SystemManager;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.sdk.util.SdkUtil;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.ResourceControl;
import com.obreno.wawapak.util.ResourceUserInterface;
import com.obreno.wawapak.util.Toast;

import java.util.Calendar;
import com.obreno.wawapak.util.XPlayer;

/**
 * Through the image callbacks, portraitUpdate reruns whenever a remote head image arrives, and
 * change() is the data-change callback that onCreate registers on the signed-in user.
 */
public class PersonInfoActivity extends GameActivity implements ResourceUserInterface, Component.DataChange,
                                                                ImageTools.ImageUser, RemoteImage.OnOtherPlayerImageListener {
  private static final String Tag = "PersonInfoActivity";
  /**
   * This class only reads this field in onDestroy, where it recycles the object and then nulls the
   * field.
   */
  public static GameInfo gameInfo;

  /**
   * Created lazily on the first click of the game-info tab and kept afterwards because it is
   * static, so a later instance reuses the same object and its view.
   */
  public static GameInfo gmView;
  int statePosition = 0;
  /**
   * 1 means the base-info tab is showing and 2 the game-info tab; both tab click handlers do
   * nothing when their tab is already selected.
   */
  int itemStatePosition = 0;
  /**
   * Reset to false in init; when true, onResume reruns init and execute opens a new page for a
   * profile reply instead of parsing it here.
   */
  private boolean isCheckMate = false;
  public static int gameID;
  public static int playType;
  /**
   * Decimal string id of the profile being shown. onCreate seeds it with the signed-in user's id
   * and handleInfo overwrites it from the record. Many branches call Integer.parseInt on it, so it
   * must always hold a valid int.
   */
  public static String userID;
  /**
   * Static so that updateWadou can refresh the bean count of the most recently built page without
   * an instance.
   */
  private static TextView wadou;

  /**
   * Time in milliseconds of the last accepted click on the password button; a click less than 1000
   * ms later is dropped.
   */
  private double lastModifClickTime = 0;
  /**
   * Lets execute read the honor count from only the first such reply after each init.
   */
  private boolean sendFlag = false;

  /**
   * Set when the charge button is clicked so that onResume rebuilds the page after returning.
   */
  private boolean hasEnterChargeCenter = false;
  private ImageView userHead;
  private static TextView wabi;
  EditText nicknameText = null;
  private LinearLayout sexlayout;
  /** 市 **/
  private TextView cityTextView;
  public static int BINDPHONEOK = 6636321;
  public static int RECEIVECODE = 1193046;
  /**
   * Sent with every profile update. For the own profile, getBaseInfoView sets it to 1 when the
   * record has a region string and to 0 otherwise.
   */
  private int mIsecrecy = 1;
  /** vip popupwindow */
  private PopupWindow mPopupWindow;
  private TextView femaleing;
  private TextView maleing;
  /**
   * 1 selects the male toggle and head; any other value is displayed as female, and chooseFemale
   * stores 2.
   */
  private int gender;
  /**
   * Head drawable shown in userHead; it is replaced by a default gender head when the head id is 4
   * or 11 or when nothing has been set yet.
   */
  private Drawable publicHead;
  private TextView onLineTypeView;
  private View mInfoView;
  Drawable[] tabBackgrounds;
  private AnimationDrawable animationDrawable;
  private boolean isShowPaoPao = true;

  /**
   * State of the nickname edit and save button, cycling through 0, 1 and 2; see the click handler
   * for the steps.
   */
  private int flag = 0;
  public Drawable imgTrue, imgFalse;
  private ChangeHeadDialogHelper mHeadDialogHelper;
  /**
   * Head id of the shown profile. It is first taken from the intent extras, then overwritten by
   * the record in handleInfo and by a successful head change. The value 101 makes the head image
   * load by user id, and 4 and 11 select the default gender head.
   */
  private int iconId;
  /**
   * When 1, the page adds the head animation, the member icon, the purple nickname and the
   * remaining-days text.
   */
  private int memberIdentity;
  /**
   * Displayed as the number of remaining days in the service row.
   */
  private int memeberExp;

  public TextView mate, association;
  public TextView service;

  RelativeLayout include;

  /**
   * Filled in parallel with RegionName by the region reply in execute; index k of each array
   * describes the same region.
   */
  public static int[] RegionID;

  public static String[] RegionName;
  public static final int GradeD_Country = 0;
  public static final int GradeD_Province = 1;
  public static final int GradeD_City = 2;
  public static final int GradeD_County = 3;
  /**
   * Caps the nickname length. Up to 8 characters always pass. 9 to 13 characters pass if the
   * weighted count, where a char above 255 counts 2 and others count 1, is at most 13. Anything
   * longer is rejected. Example: 9 characters with 3 wide ones weigh 12 and pass; 10 characters
   * with 4 wide ones weigh 14 and are rejected.
   */
  TextWatcher mTextWatcher = new TextWatcher() {
    private int editStart;
    private int editEnd;
    private CharSequence temp;

    @Override
    public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
      temp = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {}

    @Override
    public void afterTextChanged(Editable s) {
      editStart = nicknameText.getSelectionStart();
      editEnd = nicknameText.getSelectionEnd();
      int count = 0;
      // The length and weight checks read temp, the sequence captured in beforeTextChanged, not
      // the s passed in here.
      if (temp.length() > 8) {
        if (temp.length() < 14) {
          for (int i = 0; i < temp.length(); i++) {
            if (temp.charAt(i) > 255) {
              count += 2;
            } else {
              count++;
            }
          }
          // Only this early return accepts text longer than 8; every other path of the outer
          // branch falls through to the rejection.
          if (count <= 13) {
            return;
          }
        }
        // Rejection: shows a tip, deletes the character before the cursor, writes the text back
        // and restores the cursor position.
        com.obreno.wawapak.util.Toast.makeText(mContext, R.string.personinfoactivity_tip_input, 2000).show();
        s.delete(editStart - 1, editEnd);
        int tempSelection = editStart;
        // setText fires this watcher again, so the shortened text is checked once more.
        nicknameText.setText(s);
        nicknameText.setSelection(tempSelection);
      }
    }
  };

  private String trueName;

  private int VIP;
  private int Province;
  private String NickName;
  private String avatarFile;
  private String avatarBack;
  private String avatarCompose;
  private String backTable;
  private String introduce;
  private String netWorkName;
  private int otherPlayerGameId;
  private int otherPlayerPlayType;
  private int city;
  private String Signature;

  private int cash;
  private int Bean;
  private int Grade;
  private int Power;
  private int Longevity;
  private int Lucky;
  private String BloodType;
  private String Hobby;
  private String Honour;
  private String RegTime;
  private String LastTime;
  private String Mail;
  private int loverId;
  private String loverName;
  private String phone;
  private String honor;
  private String regionStr;
  private int loverHeadId;
  private int OnlineType;
  /**
   * Per-game arrays, all PlayGameCount long and indexed together, filled in handleInfo.
   */
  private int GameID[];
  private int PlayType[];
  private int Point[];
  private int GameGrade[];
  private String Title[];
  /**
   * Holds the title of the record entry whose game id is 1001, or the last such entry if there are
   * several.
   */
  private String Rank;
  private int Win[];
  private int Play[];
  private int Broken[];
  private int ModuleID;
  private int tongId;
  private String tongName;
  private int stoneNum;
  private int honorCount;
  private String birthday;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Window features must be requested before setContentView; requesting them after the content
    // is set throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.person_info_new);

    // Registers change() for updates of the signed-in user and seeds userID with that user's id
    // until handleInfo replaces it.
    if (WaWaSystem.sysUser != null) {
      WaWaSystem.sysUser.registerDataChage(this);
      userID = ("" + WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int));
    }
    setGlobalBackground();
    init();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (mImageChache == null) {
      createImageCache();
    }
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    if (isCheckMate || hasEnterChargeCenter) {
      init();
      hasEnterChargeCenter = false;
    }
    portraitUpdate();
  }

  /**
   * Rebuilds the page state from the intent extras; onCreate calls it, and onResume calls it again
   * under the conditions above.
   */
  private void init() {
    // reset to start state
    isCheckMate = false;
    sendFlag = false;
    flag = 0;

    // getExtras() must be non-null here. This iconId is only a fallback, since handleInfo
    // overwrites it when a record is present.
    iconId = getIntent().getExtras().getInt("iconId");
    BytesReader reader = (BytesReader) getIntent().getExtras().getSerializable("reader");
    LogWawa.i("reader=" + reader);
    if (reader != null) {
      // A copy is read, so a second init reads the record from the same place again.
      handleInfo(reader.clone());
    }
    LogWawa.d("头像ID=" + iconId);
    LogWawa.d("头像ID2=" + WaWaSystem.sysUser.getIntValue(XPlayer.KEY_HeadID_Int));
    // Looked up before initCommonView, which sets its visibility.
    sexlayout = (LinearLayout) findViewById(R.id.social_linear_userGender);
    initCommonView();
    // The head request uses the iconId left by handleInfo, so it must follow parsing.
    sendRequestMedia(iconId);
    SoundManager.playDelay(SoundManager.Sound_paper_expended, 300L);

    // The zoom-in entrance animation is used only when viewing another player.
    if (Integer.parseInt(userID) != WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)) {
      overridePendingTransition(R.anim.scale_enter_from_left_top, R.anim.no_change);
    }
    WaWaSystem.ignoreWait();
  }

  /**
   * Builds the head area, the gender toggles and the two tabs, and inserts the base-info view. It
   * runs on every init, so every listener here is attached anew each time.
   */
  private void initCommonView() {
    if (memberIdentity == 1) {
      initAnim();
    }

    // The base-info tab is the one selected when the page is built.
    itemStatePosition = 1;
    sexlayout.setVisibility(View.VISIBLE);

    ImageView changeHead = (ImageView) findViewById(R.id.person_textView_change_head);
    changeHead.setBackgroundDrawable(mImageChache.getDrawable(this, R.drawable.person_change_head_btn));
    // The change-head button is hidden for other players' profiles and on one platform.
    if (Integer.parseInt(userID) != WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)
        || WaWaSystem.getPlatform().equals("WoGame")) {
      changeHead.setVisibility(View.GONE);
    }
    if (!WaWaSystem.getPlatform().equals("KUWA") && !WaWaSystem.getPlatform().equals("DuoKu")) {
      setSelfVipIcon();
    }
    userHead = (ImageView) findViewById(R.id.person_imageView_head);
    // A default head is chosen from gender and the parsed user id when the head id is 4 or 11 or
    // no head drawable exists yet. The local iconId shadows the field of the same name.
    if (iconId == 4 || iconId == 11 || publicHead == null) {
      int iconId = GameHelp.getDefaultHeadIconFromGenderAndId(gender, Integer.parseInt(userID));
      publicHead = mImageChache.getDrawable(this, iconId);
    }
    userHead.setBackgroundDrawable(publicHead);

    findViewById(R.id.info_content).setVisibility(View.VISIBLE);

    include = (RelativeLayout) findViewById(R.id.info_content_inner);
    // Clearing first matters because getBaseInfoView returns a cached view on later calls, and
    // adding a view that still has a parent throws.
    include.removeAllViews();

    include.addView(getBaseInfoView());
    femaleing = (TextView) findViewById(R.id.person_txt_femaleing);
    maleing = (TextView) findViewById(R.id.person_txt_maleing);

    final ImageView female = (ImageView) findViewById(R.id.person_imageView_female_choice);
    final ImageView male = (ImageView) findViewById(R.id.person_imageView_male_choice);

    // The gender frame is split into two bitmaps: index 0 is the selected state and index 1 the
    // unselected one. Registering them lets ResourceControl release them in onDestroy.
    Bitmap[] genderBmp = mImageChache.getBitmaps(this, R.drawable.frame_gender, 1, 2, 1.0f, true);
    ResourceControl.getThis(this).register(genderBmp);
    imgTrue = new BitmapDrawable(getResources(), genderBmp[0]);
    imgFalse = new BitmapDrawable(getResources(), genderBmp[1]);

    // When a third-party account is bound on one platform and the profile is the user's own, that
    // SDK's gender string replaces the gender from the record; it must parse as an int.
    if (GameHelp.getSetting(WaWaSystem.getActivity()).getBoolean("boolean_party3_banding", false)
        && CustommizeVersionUtil.getSDKPlatform("changba", WaWaSystem.getActivity())
        && Integer.parseInt(userID) == WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)) {
      ChangBaInterface changba = (ChangBaInterface) SdkUtil.getSDKHELPER(4126);
      if (changba != null && changba.getCBUserGender() != null) {
        gender = Integer.parseInt(changba.getCBUserGender());
      }
    }
    // 1 marks the male toggle as selected; any other value marks the female one.
    if (gender == 1) {
      male.setBackgroundDrawable(imgTrue);
      female.setBackgroundDrawable(imgFalse);
    } else {
      female.setBackgroundDrawable(imgTrue);
      male.setBackgroundDrawable(imgFalse);
    }

    // Of the four gender handlers, only this one writes gender to the signed-in user
    // unconditionally. The others rely on chooseMale or chooseFemale, which write it only for head
    // ids 4 and 11, and on the back handlers. Each handler also logs an analytics event.
    male.setOnClickListener(new ListenerUtil.OnClickListener() {

      @Override
      public void onClickSingle(View v) {

        chooseMale(male, female);

        WaWaSystem.sysUser.setIntValue(XPlayer.KEY_Sex_Int, gender);

        UMengManager.getInstance().onEvent("personal_gg");
      }
    });
    maleing.setOnClickListener(new ListenerUtil.OnClickListener() {

      @Override
      public void onClickSingle(View v) {

        chooseMale(male, female);
        UMengManager.getInstance().onEvent("personal_gg");
      }
    });
    female.setOnClickListener(new ListenerUtil.OnClickListener() {

      @Override
      public void onClickSingle(View v) {

        chooseFemale(male, female);
        UMengManager.getInstance().onEvent("personal_mm");
      }
    });
    femaleing.setOnClickListener(new ListenerUtil.OnClickListener() {

      @Override
      public void onClickSingle(View v) {

        chooseFemale(male, female);
        UMengManager.getInstance().onEvent("personal_mm");
      }
    });

    final View personInfoChoose = findViewById(R.id.person_relalive_personinfo);
    final View personAchievementChoose = findViewById(R.id.person_relalive_achievement);

    // Two tab frames: index 1 is the selected look and index 0 the unselected one. The differing
    // leading spaces in the labels shift the text of the selected tab.
    tabBackgrounds = mImageChache.getDrawables(mContext, R.drawable.person_info_choose, 2, 1, 1.0f);
    personInfoChoose.setBackgroundDrawable(tabBackgrounds[1]);
    personAchievementChoose.setBackgroundDrawable(tabBackgrounds[0]);
    final TextView tvPersonInfo = (TextView) findViewById(R.id.tv_personinfo_select);
    final TextView tvAchivement = (TextView) findViewById(R.id.tv_achivement_select);
    tvPersonInfo.setText("  " + getResources().getString(R.string.personInfo_txt_base_info));
    tvAchivement.setText("    " + getResources().getString(R.string.personInfo_txt_game_info));

    ImageView back = (ImageView) findViewById(R.id.person_imageButton_back);
    back.setImageDrawable(mImageChache.getDrawable(this, R.drawable.btn_back_blue));
    ChangeImageButtonStyle.setButtonStateChangeListener(back);
    ChangeImageButtonStyle.setButtonStateChangeListener(changeHead);

    changeHead.setOnClickListener(new ListenerUtil.OnClickListener() {
      @Override
      public void onClickSingle(View v) {
        // A new helper is made on each click, and onActivityResult forwards results to the latest
        // one.
        mHeadDialogHelper = new ChangeHeadDialogHelper(mContext);
        mHeadDialogHelper.setChangeHeadListener(new ChangeHeadDialogHelper.ChangeHeadListener() {
          @Override
          public void onHeadChanged(Bitmap bitmap, int headId) {
            // Null or recycled bitmaps are ignored. Otherwise iconId takes the new head id, so
            // later head lookups and onDestroy use it.
            if (bitmap == null || bitmap.isRecycled()) {
              return;
            }
            userHead.setBackgroundDrawable(new BitmapDrawable(bitmap));
            iconId = headId;
          }
        });
        mHeadDialogHelper.showChangeHeadDialog();
        UMengManager.getInstance().onEvent("personal_change_head");
      }
    });

    findViewById(R.id.person_relalive_personinfo).setOnClickListener(new ListenerUtil.OnClickListener() {

      @Override
      public void onClickSingle(View v) {
        if (itemStatePosition != 1) {

          itemStatePosition = 1;

          personInfoChoose.setBackgroundDrawable(tabBackgrounds[1]);
          personAchievementChoose.setBackgroundDrawable(tabBackgrounds[0]);
          tvPersonInfo.setText("  " + getResources().getString(R.string.personInfo_txt_base_info));
          tvAchivement.setText("    " + getResources().getString(R.string.personInfo_txt_game_info));

          findViewById(R.id.info_content).setVisibility(View.VISIBLE);

          include.removeAllViews();

          include.addView(getBaseInfoView());
        }

      }
    });

    findViewById(R.id.person_relalive_achievement).setOnClickListener(new ListenerUtil.OnClickListener() {

      @Override
      public void onClickSingle(View v) {
        if (itemStatePosition != 2) {
          itemStatePosition = 2;

          // 如果gameinfo未进行实例化创建GameInfo类
          if (gmView == null) {
            gmView = new GameInfo(PersonInfoActivity.this);
          }
          personInfoChoose.setBackgroundDrawable(tabBackgrounds[0]);
          personAchievementChoose.setBackgroundDrawable(tabBackgrounds[1]);
          // Uses the last configured game id, so with a game count of 3 it reads entry 2, and
          // requests info type 11 with play type 2, as handleInfo does.
          int gameCount = GameHelp.getGameCount(mContext);
          gameID = Integer.parseInt(GameHelp.getGameID(mContext)[gameCount - 1]);
          playType = 2;
          AllMessage.sendRequestInfo(Integer.parseInt(userID), 11, gameID, playType);

          tvPersonInfo.setText("    " + getResources().getString(R.string.personInfo_txt_base_info));
          tvAchivement.setText("  " + getResources().getString(R.string.personInfo_txt_game_info));
          findViewById(R.id.info_content).setVisibility(View.VISIBLE);

          include.removeAllViews();
          if (gmView != null) {
            View gameView = gmView.getView();
            // gmView is static and its view may still sit in another instance's layout, so it is
            // detached before being added here.
            if (gameView.getParent() != null && gameView.getParent() instanceof ViewGroup) {
              ((ViewGroup) (gameView.getParent())).removeView(gameView);
            }
            include.addView(gameView);
          }
          // Shows the wait state until the game-info reply arrives.
          WaWaSystem.showWait(mContext, null, "");
        }
      }
    });
    back.setOnClickListener(new ListenerUtil.OnClickListener() {
      @Override
      public void onClickSingle(View v) {
        // For the own profile, leaving sends gender and the text fields, with -1 and null in the
        // other positions, and stores gender locally. onKeyDown does the same for the back key.
        if (Integer.parseInt(userID) == WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)) {
          AllMessage.sendUpdateInfo(null, null, gender, -1, -1, null, -1, -1, -1, Signature, -1, -1, -1, null, Hobby,
              Mail, trueName, null, introduce, mIsecrecy);
          WaWaSystem.sysUser.setIntValue(XPlayer.KEY_Sex_Int, gender);

        }
        finish();
        overridePendingTransition(R.anim.no_change, R.anim.leave_to_left_top);
      }
    });
  }

  private void setGlobalBackground() {
    // Sets the full-page background from the image cache and then the content panel background.
    findViewById(R.id.person_relative_all).setBackgroundDrawable(mImageChache.getDrawable(this, R.drawable.background));
    setContentBackground();
  }

  private Drawable mBgDrawable;

  private void setContentBackground() {
    // A previously set bitmap drawable is recycled before the panel is given its resource
    // background.
    if (mBgDrawable != null && mBgDrawable instanceof BitmapDrawable) {
      ((BitmapDrawable) mBgDrawable).getBitmap().recycle();
      mBgDrawable = null;
    }
    findViewById(R.id.info_content).setBackgroundResource(R.drawable.personinfo);
  }

  /**
   * 播放贵族头像动画
   */
  private void initAnim() {
    // Splits the member head strip into 8 frames and plays them at 300 ms each.
    Drawable[] headImgs = mImageChache.getDrawables(this, R.drawable.anim_member_head, 1, 8, 1.0f, true);
    animationDrawable = GameHelp.getFrameAnimation(findViewById(R.id.person_linear_head), headImgs, 300);
    // The start is posted to the view's queue so that it runs after the current layout pass, and
    // the running check avoids restarting an animation that is already playing.
    findViewById(R.id.person_linear_head).post(new Runnable() {
      @Override
      public void run() {
        if (animationDrawable != null && !animationDrawable.isRunning()) {
          animationDrawable.start();
        }
      };
    });
  }

  /**
   * 更新头像
   */
  public void portraitUpdate() {
    // Picks the head image source in order: one platform's SDK head, then a bound third-party
    // bitmap for the own profile, then the remote image cache. Each of the first two returns early
    // only when it found a bitmap. If no source yields one, the current head is kept.
    if (WaWaSystem.getPlatform().equals("WoGame")) {
      WoGameInterface woGameHelp = (WoGameInterface) SdkUtil.getSDKHELPER(4113);
      if (woGameHelp != null) {
        Bitmap head = woGameHelp.getHeadIcon();
        if (head != null && userHead != null) {
          userHead.setBackgroundDrawable(new BitmapDrawable(head));
          return;
        }
      }
    } else if (GameHelp.getSetting(WaWaSystem.getActivity()).getBoolean("boolean_party3_banding", false)
        && CustommizeVersionUtil.getSDKPlatform("changba", WaWaSystem.getActivity())
        && Integer.parseInt(userID) == WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)) {
      ChangBaInterface changba = (ChangBaInterface) SdkUtil.getSDKHELPER(4126);
      if (changba != null && changba.getCBUserBitmap() != null) {
        userHead.setImageBitmap(changba.getCBUserBitmap());
        return;
      }
    } 

    Bitmap head = null;

    // Own profile: the stored self head comes first, then cached images of type codes 6, 5, 4 and
    // 3 for the user's head id, in that order; the first non-null one is used.
    if (Integer.parseInt(userID) == WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)) {
      int headId = WaWaSystem.sysUser.getIntValue(XPlayer.KEY_HeadID_Int);
      head = RemoteImage.getSelfHeadImage();
      if (head == null) {
        head = RemoteImage.getRemoteImage(headId + "", 6);
        if (head == null) {
          head = RemoteImage.getRemoteImage(headId + "", 5);
          if (head == null) {
            head = RemoteImage.getRemoteImage(headId + "", 4);
            if (head == null) {
              head = RemoteImage.getRemoteImage(headId + "", 3);
            }
          }
        }
      }
    } else {
      try {

        // For another player, head id 101 looks the image up by user id, any other id by head id.
        // Exceptions are only logged, which leaves head null.
        if (iconId == 101) {
          int userId = Integer.parseInt(userID);
          head = RemoteImage.getHeadImage(userId);
        }else{
          head = RemoteImage.getHeadImage(iconId);
        }
        
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (head != null && userHead != null) {
      userHead.setBackgroundDrawable(new BitmapDrawable(head));
    }
  }

  private void setSelfVipIcon() {
    // Splits the VIP icon strip into three bitmaps and registers them so that ResourceControl
    // releases them in onDestroy.
    Bitmap[] vipBmp = mImageChache.getBitmaps(mContext, R.drawable.vip_icon2, 1, 3, 1.0f, true);
    ResourceControl.getThis(this).register(vipBmp);
    Drawable[] vipImgs = new Drawable[3];
    for (int i = 0; i < vipBmp.length; i++) {

      vipImgs[i] = new BitmapDrawable(mContext.getResources(), vipBmp[i]);
    }
  }

  /**
   * Parses one profile record. Every read advances the reader, so the order of reads must match
   * the record layout field by field, including values that are read and thrown away.
   */
  private void handleInfo(BytesReader reader) {

    userID = (reader.readInt() + "");

    if (userID != null) {
      if (Integer.parseInt(userID) == WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)) {
        WaWaSystem.isMineInfo = true;
      } else {
        WaWaSystem.isMineInfo = false;
        // Another player's head arrives through the image listener, which onDestroy clears again.
        RemoteImage.addOtherPlayerImageListener(this);
      }
    }
    NickName = reader.readUTF();
    avatarFile = reader.readUTF();
    avatarBack = reader.readUTF();
    avatarCompose = reader.readUTF();
    backTable = reader.readUTF();
    VIP = reader.readByte();
    gender = reader.readByte();
    Province = reader.readInt();// 省 int
    // A province below 1001 becomes 1001, and a city below 100100 is derived from the province, so
    // a record with 0 and 0 ends up as 1001 and 100101.
    if (Province < 1001) {
      Province = 1001;
    }
    city = reader.readInt();// 市 int
    if (city < 100100) {
      city = Province * 100 + 1;
    }
    cash = reader.readInt();
    Bean = reader.readInt();
    Grade = reader.readUnsignedShort();

    Power = reader.readInt();// 权限
    Longevity = reader.readInt();// 寿命

    Lucky = reader.readInt();// 幸运
    BloodType = reader.readUTF();
    // A missing blood type is shown as X.
    if (BloodType == null) {
      BloodType = "X";
    }

    Hobby = reader.readUTF();
    Signature = reader.readUTF();
    Honour = reader.readUTF();
    RegTime = reader.readUTF();
    LastTime = reader.readUTF();
    // An unsigned short, so 0 to 65535 entries; 0 yields empty arrays and the loop reads nothing.
    PlayGameCount = reader.readUnsignedShort();
    GameID = new int[PlayGameCount];
    PlayType = new int[PlayGameCount];
    Point = new int[PlayGameCount];
    GameGrade = new int[PlayGameCount];
    Title = new String[PlayGameCount];
    Win = new int[PlayGameCount];
    Play = new int[PlayGameCount];
    Broken = new int[PlayGameCount];
    for (int i = 0; i < PlayGameCount; i++) {
      GameID[i] = reader.readInt();
      PlayType[i] = reader.readUnsignedShort();
      Point[i] = reader.readInt();
      GameGrade[i] = reader.readUnsignedShort();
      Title[i] = reader.readUTF();
      if (GameID[i] == 1001) {
        Rank = Title[i];
      }
      Win[i] = reader.readInt();
      Play[i] = reader.readInt();
      Broken[i] = reader.readInt();
    }

    OnlineType = reader.readByte();
    ModuleID = reader.readInt();
    Mail = reader.readUTF();
    loverId = reader.readInt();
    loverName = reader.readUTF();
    tongId = reader.readInt();
    tongName = reader.readUTF();
    phone = reader.readUTF();
    birthday = reader.readUTF();
    // Two bytes are read and discarded only to keep the reader aligned with the fields that
    // follow.
    reader.readByte();
    reader.readByte();
    honor = reader.readUTF();
    trueName = reader.readUTF();
    introduce = reader.readUTF();
    loverHeadId = reader.readInt();
    netWorkName = reader.readUTF();
    otherPlayerGameId = reader.readInt();
    otherPlayerPlayType = reader.readShort();
    iconId = reader.readInt();
    memberIdentity = reader.readByte();
    memeberExp = reader.readUnsignedShort();
    // This string is read and discarded for the same reason.
    reader.readUTF();
    stoneNum = reader.readInt();
    regionStr = reader.readUTF();

    LogWawa.i("userid=" + userID + " ;nich=" + NickName + ";Signature=" + Signature + ";hobby=" + Hobby + ";vip="
        + VIP + ";gender=" + gender + " ;BloodType=" + BloodType + " ;province=" + Province + " ;city=" + city
        + " ;cash=" + cash + " bean=" + Bean + " ;power=" + Power + " ;exp=" + Longevity + " ;lucky=" + Lucky
        + " ;RegTime=" + RegTime + " ;LastTime=" + LastTime + " mail=" + Mail + ";loverId=" + loverId + ";loverName="
        + loverName + ";tongId=" + tongId + ";tongName=" + tongName + ";phone=" + phone + ";birthday=" + birthday
        + ";honor=" + honor + ";trueName=" + trueName + ";introduce=" + introduce + "；配偶头像id=" + loverHeadId + "运营商="
        + netWorkName + "游戏ID=" + otherPlayerGameId + "游戏type=" + otherPlayerPlayType + "在线状态=" + OnlineType
        + ";memberIdentity=" + memberIdentity + ";memeberExp=" + "" + memeberExp + ";stoneNum=" + stoneNum
        + "regionStr=" + regionStr + "iconId=" + iconId);
    // Requests game info for the last configured game with play type 2, the same request the
    // game-info tab sends.
    int gameCount = GameHelp.getGameCount(mContext);
    gameID = Integer.parseInt(GameHelp.getGameID(mContext)[gameCount - 1]);

    playType = 2;
    AllMessage.sendRequestInfo(Integer.parseInt(userID), 11, gameID, playType);
    // The own nickname is stored trimmed on the signed-in user.
    if (Integer.parseInt(userID) == WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)) {
      WaWaSystem.sysUser.setObjectValue(XPlayer.KEY_NickName_Obj, NickName.trim());

    }

  }

  /**
   * The own head is requested through RemoteImage with the head image size. For another player,
   * head id 101 requests type 17 by user id, and any other id requests the head type by head id.
   */
  private void sendRequestMedia(int headID) {
    LogWawa.i();
    if (Integer.parseInt(userID) == WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)) {

      RemoteImage.sendImageRequest(RemoteImage.RemoteImgType_Head, headID, RemoteImageUtil.getImageSize(RemoteImageUtil.HEAD));

    } else {
      if (headID == 101) {
        MessageSender.sendHeadImageRequest(17, Integer.parseInt(userID));
      } else {
        MessageSender.sendHeadImageRequest(RemoteImage.RemoteImgType_Head, headID);
      }
    }
  }

  /**
   * 获取基本信息页面
   */
  final View getBaseInfoView() {

    if (mInfoView != null) {
      return mInfoView;
    }
    LayoutInflater inflater = LayoutInflater.from(this);
    View view = inflater.inflate(R.layout.base_info, null);
    mInfoView = view;

    // Own and other profiles use different label arrays, and each must have at least as many
    // entries as baseItemIds, in the same order.
    String[] baseItemTexts = getResources().getStringArray(R.array.array_person_base_info_self);
    if (Integer.parseInt(userID) != WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)) {
      baseItemTexts = getResources().getStringArray(R.array.array_person_base_info_other);
    }
    int[] baseItemIds = { R.id.person_textView_accountHint,

    R.id.person_textView_nicknameHint, R.id.person_textView_serviceHint, R.id.person_textView_wadouHint,
        R.id.person_imageView_onLineType_hint, R.id.person_imageView_netTypeHint,
        R.id.person_textView_accountSafetyHint, R.id.person_textView_positiontitle, R.id.person_textView_regtimeHint,
        R.id.person_textView_lastLoginTimeHint };

    for (int i = 0; i < baseItemIds.length; i++) {
      ((TextView) view.findViewById(baseItemIds[i])).setText(baseItemTexts[i]);
    }

    // The account text comes from one platform's SDK, from a bound third-party account for the own
    // profile, from a stored third-party id on one client type, or else is the numeric user id.
    TextView account = (TextView) view.findViewById(R.id.person_textView_account);
    if (WaWaSystem.getPlatform().equals("WoGame")) {
      view.findViewById(R.id.person_editText_nickname).setVisibility(View.GONE);
      WoGameInterface woGameHelp = (WoGameInterface) SdkUtil.getSDKHELPER(4113);
      if (woGameHelp != null) {
        account.setText(woGameHelp.getUserAcct());
      } else {
        account.setText(userID);
      }
    } else if (GameHelp.getSetting(WaWaSystem.getActivity()).getBoolean("boolean_party3_banding", false)
        && CustommizeVersionUtil.getSDKPlatform("changba", WaWaSystem.getActivity())
        && Integer.parseInt(userID) == WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)) {
      view.findViewById(R.id.person_editText_nickname).setVisibility(View.GONE);

      ChangBaInterface changba = (ChangBaInterface) SdkUtil.getSDKHELPER(4126);
      if (changba != null && changba.getCBUserId() != null) {
        account.setText(changba.getCBUserId());
      } else {
        account.setText(userID);
      }
    }else if (WaWaSystem.isDuokuClient()) {
      if(userID.equals("" + WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int))){
          account.setText("" +WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_Third_UserID_Obj));
      }else{
          account.setText(userID);
      }
      
    }else {
      account.setText(userID);
    }
    // On one platform the switch-account button gets a handler that calls that SDK's account
    // switch, but the button itself stays hidden.
    if (WaWaSystem.getActivity().getResources().getString(R.string.platform_for_360SDK).equals("360SDK")) {

      final ImageView change_account = (ImageView) view.findViewById(R.id.person_textView_change_account);
      change_account.setVisibility(View.GONE);
      change_account.setOnClickListener(new ListenerUtil.OnClickListener() {

        @Override
        public void onClickSingle(View v) {
          QH360PayInterface qh360Help = (QH360PayInterface) SdkUtil.getSDKHELPER(4098);
          qh360Help.qh360_switch_account(PersonInfoActivity.this);
        }
      });
    }
    // The editor starts hidden with the nickname shown as plain text. The length watcher is added
    // on every build of this view, and getBaseInfoView builds it only once.
    nicknameText = (EditText) view.findViewById(R.id.person_editText_nickname);

    final TextView nickview = (TextView) view.findViewById(R.id.person_TextView_nickname);
    nicknameText.setVisibility(View.GONE);
    nickview.setVisibility(View.VISIBLE);
    nickview.setText(NickName);
    nicknameText.addTextChangedListener(mTextWatcher);
    if (GameHelp.getSetting(WaWaSystem.getActivity()).getBoolean("boolean_party3_banding", false)
        && CustommizeVersionUtil.getSDKPlatform("changba", WaWaSystem.getActivity())) {
      view.findViewById(R.id.person_editText_nickname).setVisibility(View.GONE);
      TextView nickname = (TextView) view.findViewById(R.id.person_TextView_nickname);
      nickname.setVisibility(View.VISIBLE);

      ChangBaInterface changba = (ChangBaInterface) SdkUtil.getSDKHELPER(4126);
      if (changba != null && changba.getCBNickName() != null
          && Integer.parseInt(userID) == WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)) {
        nickname.setText(changba.getCBNickName());
      } else {
        nickname.setText(NickName);
      }
    }

    service = (TextView) view.findViewById(R.id.person_textView_service);

    final ImageView vipIcon = (ImageView) view.findViewById(R.id.person_imageView_vip_icon);

    // For members the service row shows the remaining days, and both nickname views turn opaque
    // purple (ARGB 0xFFDC17FF).
    if (memberIdentity == 1) {
      vipIcon.setVisibility(View.VISIBLE);
      service.setText(WaWaSystem.getString(R.string.personinfoactivity_tip_remnant) + memeberExp
          + WaWaSystem.getString(R.string.personinfoactivity_tip_day));

      nickview.setTextColor(0xFFDC17FF);
      nicknameText.setTextColor(0xFFDC17FF);
    }
    // For another player who is a member, a tip popup appears next to the member icon after one
    // second. isShowPaoPao limits it to once per instance, and errors are only logged.
    if (memberIdentity == 1 && Integer.parseInt(userID) != WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)) {
      Handler handler = new Handler();
      handler.postDelayed(new Runnable() {

        @Override
        public void run() {
          if (isShowPaoPao) {
            try {
              showVipTipsWindow(vipIcon);
            } catch (Exception e) {
              LogWawa.i("-----vip tips error!!!");
            }
            isShowPaoPao = false;
          }
        }
      }, 1000);
    }

    vipIcon.setBackgroundDrawable(mImageChache.getDrawable(this, R.drawable.icon_member));
    ChangeImageButtonStyle.setButtonStateChangeListener(vipIcon);
    vipIcon.setOnClickListener(new ListenerUtil.OnClickListener() {

      @Override
      public void onClickSingle(View v) {
        MemberManager.applyForMember();
      }
    });

    
    System.out.println("vip类型"+VIP);
    // Taken together with the next check, non-members never see the service row; members see it on
    // most platforms, and on the two excluded ones it keeps its layout visibility.
    if (!WaWaSystem.getPlatform().equals("KUWA") && !WaWaSystem.getPlatform().equals("DuoKu")) {
      int vipType = VIP;
      view.findViewById(R.id.person_linearLayout_service).setVisibility(View.GONE);
      if (memberIdentity == 1) {
        view.findViewById(R.id.person_linearLayout_service).setVisibility(View.VISIBLE);
      }
    }
    if ((WaWaSystem.getPlatform().equals("KUWA") || WaWaSystem.getPlatform().equals("DuoKu")) && memberIdentity != 1) {
      view.findViewById(R.id.person_linearLayout_service).setVisibility(View.GONE);
    }

    wadou = (TextView) view.findViewById(R.id.person_textView_wadouNumber);

    ImageView wadouIcon = (ImageView) view.findViewById(R.id.person_imageView_wadouIcon);
    wadouIcon.setBackgroundDrawable(mImageChache.getDrawable(mContext, R.drawable.wadou));

    ImageView wadouCharge = (ImageView) view.findViewById(R.id.person_imageView_wadouCharge);
    final ImageView nameChange = (ImageView) view.findViewById(R.id.person_imageView_nameChange);

    wadouCharge.setBackgroundDrawable(mImageChache.getDrawable(this, R.drawable.person_charge));
    nameChange.setBackgroundDrawable(mImageChache.getDrawable(this, R.drawable.person_update));

    // The own profile shows the live bean count of the signed-in user, while another player's
    // profile shows the count from the record.
    wadou.setText(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int) + "");
    if (Integer.parseInt(userID) != WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)) {
      wadou.setText(Bean + "");
    }

    if (CustommizeVersionUtil.getSDKPlatform("changba", this)) {
      nameChange.setVisibility(View.GONE);
    }

    ChangeImageButtonStyle.setButtonStateChangeListener(nameChange);
    ChangeImageButtonStyle.setButtonStateChangeListener(wadouCharge);

    wadouCharge.setOnClickListener(new ListenerUtil.OnClickListener() {
      @Override
      public void onClickSingle(View v) {
        // Marks the visit so that onResume rebuilds the page on return; the charge screen is
        // started from WaWaSystem's activity with charge type 13.
        hasEnterChargeCenter = true;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("chargeType", 13);
        intent.putExtras(bundle);
        intent.setClass(WaWaSystem.getActivity(), ChargeCenterActivity.class);
        WaWaSystem.getActivity().startActivity(intent);

        // 打点统计
        UMengManager.getInstance().onEvent("personal_charge");
      }
    });

    nameChange.setOnClickListener(new ListenerUtil.OnClickListener() {

      @Override
      public void onClickSingle(View v) {

        // Edit and save toggle. A flag of 0 opens the editor, 1 saves, and 2 wraps back to 0. A
        // failed check (pattern or empty name) returns before flag++, so the next click saves again.
        if (flag == 2) {
          flag = 0;
        }

        if (flag == 0) {
          nicknameText.setVisibility(View.VISIBLE);
          nicknameText.setText(nickview.getText().toString());
          nickview.setVisibility(View.GONE);
          nameChange.setBackgroundResource(R.drawable.person_save);
        }
        if (flag == 1) {

          // checkString accepts the empty string, which is why the length check that follows
          // rejects an empty name on its own.
          if (!checkString(nicknameText.getText().toString())) {
            Toast.makeText(mContext, Locale.get(mContext, R.string.personInfo_checkNickName), 2000).show();
            return;
          }

          if (nicknameText.getText().toString().length() > 0) {
            nicknameText.setVisibility(View.GONE);
            nickview.setVisibility(View.VISIBLE);
            nameChange.setBackgroundResource(R.drawable.person_update);
            NickName = nicknameText.getText().toString();
            nickview.setText(NickName);
            WaWaSystem.sysUser.setObjectValue(XPlayer.KEY_NickName_Obj, NickName.trim());
            // Saves the trimmed nickname both locally and on the server, with gender passed as -1
            // in this update.
            AllMessage.sendUpdateInfo(null, NickName.trim(), -1, -1, -1, null, -1, -1, -1, Signature, -1, -1, -1,
                null, Hobby, Mail, trueName, null, introduce, mIsecrecy);

          } else {
            com.obreno.wawapak.util.Toast.makeText(PersonInfoActivity.this, R.string.namechange_null, 2000).show();
            return;
          }
        }
        flag++;

        // 打点统计
        UMengManager.getInstance().onEvent("personal_modify_nickname");
      }
    });

    onLineTypeView = (TextView) view.findViewById(R.id.person_textView_onLineType);

    TextView regTime = (TextView) view.findViewById(R.id.person_textView_regtime);
    String ageStr = "(" + getString(R.string.personInfo_age_hint) + ":";
    // RegTime must be longer than 10 characters to be shown. Its first 10 characters give the
    // date, followed by the age from getWaWaAge.
    if (RegTime.length() > 10) {
      regTime.setText(RegTime.substring(0, 10) + ageStr + getWaWaAge() + ")");
    }

    TextView lastLogonTime = (TextView) view.findViewById(R.id.person_textView_lastLoginTime);

    lastLogonTime.setText(LastTime);

    TextView operatorName = (TextView) view.findViewById(R.id.person_textView_operatorName);
    operatorName.setText(netWorkName);

    final ImageView modifyPasswd = (ImageView) view.findViewById(R.id.person_button_modifyPasswd);
    ChangeImageButtonStyle.setButtonStateChangeListener(modifyPasswd);

    if (WaWaSystem.getPlatform().equals("Bubbling")
        || WaWaSystem.getActivity().getResources().getString(R.string.platform_for_360SDK).equals("360SDK")) {
      modifyPasswd.setVisibility(View.INVISIBLE);
    }
    modifyPasswd.setBackgroundDrawable(mImageChache.getDrawable(this, R.drawable.person_update_password));
    modifyPasswd.setOnClickListener(new ListenerUtil.OnClickListener() {
      @Override
      public void onClickSingle(View v) {
        // Clicks less than 1000 ms after the last accepted one are ignored.
        if (System.currentTimeMillis() - lastModifClickTime < 1000) {
          return;
        }
        lastModifClickTime = System.currentTimeMillis();
        // The per-user newer flag is read with key "newer" plus the user id, and the dialog
        // receives its negation.
        boolean isNewer = GameHelp.getSetting(PersonInfoActivity.this).getBoolean(
            ("newer" + WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)), false);

        GameHelp.showModifyPassDialog(PersonInfoActivity.this, !isNewer, Signature, Hobby, trueName, introduce,
            mIsecrecy).showDialog();

        // 打点统计
        UMengManager.getInstance().onEvent("personal_modify_password");
      }
    });

    if (WaWaSystem.isDuokuClient()) {
      (view.findViewById(R.id.person_linear_safety)).setVisibility(View.GONE);
    }

    // The online-status row is hidden by default and shown only for other players, below.
    view.findViewById(R.id.person_linear_onLineType).setVisibility(View.GONE);
    // Another player's page: the edit, charge and gender toggles are hidden, the nickname is
    // read-only, only the matching gender label stays visible, and the safety row is hidden.
    if (Integer.parseInt(userID) != WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)) {
      TextView mateNick = (TextView) view.findViewById(R.id.person_textView_mateNick);
      mateNick.setVisibility(View.VISIBLE);
      mateNick.setText(NickName);
      nickview.setVisibility(View.GONE);
      nameChange.setVisibility(View.GONE);
      nicknameText.setVisibility(View.GONE);
      wadouCharge.setVisibility(View.GONE);

      sexlayout.setVisibility(View.VISIBLE);
      findViewById(R.id.person_imageView_female_choice).setVisibility(View.GONE);

      findViewById(R.id.person_txt_femaleing).setVisibility(View.GONE);

      findViewById(R.id.person_imageView_male_choice).setVisibility(View.GONE);

      findViewById(R.id.person_txt_maleing).setVisibility(View.GONE);

      if (gender == 1) {
        findViewById(R.id.person_txt_maleing).setVisibility(View.VISIBLE);
      } else {
        findViewById(R.id.person_txt_femaleing).setVisibility(View.VISIBLE);
      }
      findViewById(R.id.person_change_head_layout).setPadding(20, 20, 20, 20);

      view.findViewById(R.id.person_linear_safety).setVisibility(View.GONE);
      TextView accountSafety = (TextView) view.findViewById(R.id.person_textView_accountSafety);
      accountSafety.setText(getResources().getString(R.string.personInfo_account_safety));

      view.findViewById(R.id.person_linear_onLineType).setVisibility(View.VISIBLE);
      getOtherPlayerOnlineType();

      // The network row is shown when the player is online (type not 0 or 3) and the network name
      // is present. It is hidden again below when the name equals either unknown-network string or
      // contains "??".
      if (OnlineType != 0 && OnlineType != 3) {
        if(netWorkName != null){
          view.findViewById(R.id.person_linear_netType).setVisibility(View.VISIBLE);
        }
      } else {
        view.findViewById(R.id.person_linear_netType).setVisibility(View.GONE);
      }

      if( netWorkName != null && (netWorkName
          .equals(WaWaSystem.getString(R.string.personinfoactivity_tip_unknownnetworks))
          || netWorkName
              .equals(WaWaSystem.getString(R.string.personinfoactivity_tip_unknownnetworks_hk)) || netWorkName.contains("??"))){
        view.findViewById(R.id.person_linear_netType).setVisibility(View.GONE);
      }
    }
    // ND91账号，LEDOU账号，360账号，联通沃游戏不显示账号安全提示
    if (WaWaSystem.getPlatform().equals(Party3Util.NAME_ND91) || WaWaSystem.getPlatform().equals(Party3Util.NAME_LEDOU)
        || WaWaSystem.getPlatform().equals("SDK3G") || WaWaSystem.getActivity().getString(R.string.platform_for_sdk3g).equals("SDK3G")
        || WaWaSystem.getPlatform().equals("WoGame") || CustommizeVersionUtil.getSDKPlatform("360SDK", PersonInfoActivity.this) 
        ||CustommizeVersionUtil.getSDKPlatform("HuaWei", PersonInfoActivity.this)||CustommizeVersionUtil.getSDKPlatform("changba", PersonInfoActivity.this)) {
      view.findViewById(R.id.person_textView_accountSafetyHint).setVisibility(View.GONE);
      modifyPasswd.setVisibility(View.GONE);
      view.findViewById(R.id.person_linear_safety).setVisibility(View.GONE);
    }

    // For others, the region row shows regionStr or is hidden. For the own profile, a region
    // string shows and sets mIsecrecy to 1; otherwise the system location is shown, or the row is
    // hidden if it is empty, and mIsecrecy becomes 0.
    if (Integer.parseInt(userID) != WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)) {
      if (regionStr != null && regionStr.length() != 0) {
        ((TextView) view.findViewById(R.id.person_textView_positioncontent)).setText(regionStr);
      } else {
        view.findViewById(R.id.person_linear_position).setVisibility(View.GONE);
      }
    } else {
      if (regionStr != null && regionStr.length() != 0) {
        ((TextView) view.findViewById(R.id.person_textView_positioncontent)).setText(regionStr);
        mIsecrecy = 1;
      } else {
        if (WaWaSystem.systemLocation == null || WaWaSystem.systemLocation.length() == 0) {
          view.findViewById(R.id.person_linear_position).setVisibility(View.GONE);
        } else {
          ((TextView) view.findViewById(R.id.person_textView_positioncontent)).setText(WaWaSystem.systemLocation);
        }
        mIsecrecy = 0;
      }
    }
    return view;
  }

  /**
   * Shows a two-colour HTML tip at the top right, offset by a fraction of the screen size; on a
   * 1280 by 720 screen the offsets are 387 and 55 pixels. It closes itself after 3 seconds, and
   * mPopupWindow keeps a reference so onDestroy can close it earlier.
   */
  private void showVipTipsWindow(View parent) {
    View vipWindowView = getLayoutInflater().inflate(R.layout.vip_tips_window, null);
    final PopupWindow mWindow = new PopupWindow(vipWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    mPopupWindow = mWindow;
    TextView tipsView = (TextView) vipWindowView.findViewById(R.id.vip_textView_tips);
    String tipString = "<font color=#0066ff>" + WaWaSystem.getString(R.string.personinfoactivity_aquamarinemembership)
        + "</font><br><font color=#5e1508>" + WaWaSystem.getString(R.string.personinfoactivity_tip_more) + "</font>";
    mWindow.setBackgroundDrawable(mImageChache.getDrawable(this, R.drawable.hall_getbean_tips_bg));
    tipsView.setText(Html.fromHtml(tipString));
    mWindow.setOutsideTouchable(true);
    if (!mWindow.isShowing()) {
      mWindow.showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, (int) (WaWaSystem.screenWidth / 3.3f),
          (int) (WaWaSystem.screenHeight / 13f));
    }

    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {

      @Override
      public void run() {
        if (mWindow.isShowing()) {
          mWindow.dismiss();
        }
      }
    }, 3000);
  }

  /**
   * Maps OnlineType to a status text. 0 and 3 are offline; 2 and 4 are online; 1 picks a
   * game-specific string from the game id and play type. For example, 1, 1001 and 4 gives the
   * laizi string. Unknown values, an unknown game id, or game 1001 with a play type other than 2
   * or 4 keep the offline text.
   */
  private void getOtherPlayerOnlineType() {
    String playerState = getResources().getString(R.string.player_game_state_offline);
    switch (OnlineType) {
    case 0: // 玩家离线
    case 3:
      playerState = getResources().getString(R.string.player_game_state_offline);
      break;
    case 1: // 在游戏中
      switch (otherPlayerGameId) {
      case 1001:
        if (otherPlayerPlayType == 2) {
          playerState = getResources().getString(R.string.online_game_name_lord);
        } else if (otherPlayerPlayType == 4) {
          playerState = getResources().getString(R.string.online_game_name_laizi);
        }
        break;
      case 1012:
        playerState = getResources().getString(R.string.online_game_chess);
        break;
      case 1016:
        playerState = getResources().getString(R.string.online_game_majiang);
        break;
      case 1069:
        playerState = getResources().getString(R.string.online_game_jinhua);
        break;
      case 1081:
        playerState = getResources().getString(R.string.online_game_lian_lian_kan);
        break;
      case 1082:
        playerState = getResources().getString(R.string.online_game_dui_dui_peng);
        break;
      default:
        break;
      }
      break;
    case 2:
    case 4:
      playerState = getResources().getString(R.string.player_game_state_online);
      break;

    }

    onLineTypeView.setText(playerState);
  }

  /**
   * Accepts only ASCII digits, ASCII letters, underscore and the CJK range U+4E00 to U+9FA5.
   * Because of the * quantifier the empty string matches as well.
   */
  private boolean checkString(String string) {
    String regularExpression = "^[0-9a-zA-Z_\\u4E00-\\u9FA5]*$";
    return string.matches(regularExpression);
  }

  /**
   * Sets gender to 1 and updates both toggles. When the head id is 4 or 11, it also swaps the head
   * to the default male head and stores the gender on the signed-in user.
   */
  private void chooseMale(ImageView male, ImageView female) {
    gender = 1;

    male.setBackgroundDrawable(imgTrue);
    female.setBackgroundDrawable(imgFalse);
    if (iconId == 11 || iconId == 4) {
      int IconId = GameHelp.getDefaultHeadIconFromGenderAndId(gender, -1);
      publicHead = mImageChache.getDrawable(this, IconId, null);
      userHead.setBackgroundDrawable(publicHead);
      WaWaSystem.sysUser.setIntValue(XPlayer.KEY_Sex_Int, gender);
    }
    Log.d("lxl", "gender = 1;头像ID=" + iconId);
  }

  /**
   * The female counterpart of chooseMale, with gender 2.
   */
  private void chooseFemale(ImageView male, ImageView female) {
    gender = 2;
    male.setBackgroundDrawable(imgFalse);
    female.setBackgroundDrawable(imgTrue);

    if (iconId == 11 || iconId == 4) {
      int IconId = GameHelp.getDefaultHeadIconFromGenderAndId(gender, -1);
      publicHead = mImageChache.getDrawable(this, IconId, null);
      userHead.setBackgroundDrawable(publicHead);
      WaWaSystem.sysUser.setIntValue(XPlayer.KEY_Sex_Int, gender);
    }
    Log.d("lxl", "gender = 2;头像ID=" + iconId);
  }

  /**
   * 返回娃娃龄
   */
  private String getWaWaAge() {
    String monthText = getString(R.string.person_wawaage_month);

    int regYear;
    int regMonth;
    int regDay;
    String waWaAge = "0";
    Log.d("lxl", "RegTime = " + RegTime);
    regYear = Integer.parseInt(RegTime.substring(0, 4));
    regMonth = Integer.parseInt(RegTime.substring(5, 7));
    regDay = Integer.parseInt(RegTime.substring(8, 10));
    LogWawa.i(regYear + "==" + regMonth + "==" + regDay);
    Calendar now = Calendar.getInstance();
    int year = now.get(Calendar.YEAR);
    int month = now.get(Calendar.MONTH) + 1;
    int day = now.get(Calendar.DAY_OF_MONTH);
    Log.d("lxl", "now=" + year + "-" + month + "-" + day);
    if (day == 31) {
      day = 30;
    }
    // Same month: registered on day 2 and now day 10 gives 9 days, counting both ends.
    if (year == regYear && month == regMonth) {
      waWaAge = (day - regDay + 1) + WaWaSystem.getString(R.string.personinfoactivity_day);
    } else if (year == regYear && month - regMonth == 1) {
      // Previous month: registered on day 20 and now day 5 gives 30-20+5 = 15 days. Registered on
      // day 5 and now day 5 gives exactly 30, one month. Now day 10 gives 35, shown as two months.
      if ((30 - regDay + day) < 30) {
        waWaAge = (30 - regDay + day) + WaWaSystem.getString(R.string.personinfoactivity_day);
      } else if ((30 - regDay + day) == 30) {
        waWaAge = "1" + monthText;
      } else {
        waWaAge = "2" + monthText;
      }
    } else if (year == regYear && month - regMonth >= 2) {
      waWaAge = (month - regMonth) + monthText;
    } else if (year > regYear && month == regMonth) {
      waWaAge = (year - regYear) + WaWaSystem.getString(R.string.personinfoactivity_year);
    } else if (year - regYear >= 2 && month > regMonth) {
      // Two or more years with a later month, for example three years and month 5 against month 2,
      // gives 3 years and 3 months.
      waWaAge = (year - regYear) + WaWaSystem.getString(R.string.personinfoactivity_year) + (month - regMonth) + monthText;
    } else if (year - regYear >= 2 && month < regMonth) {
      // Two or more years with an earlier month, for example three years and month 4 against month
      // 10, gives 2 years and 12-10+4 = 6 months.
      waWaAge = (year - regYear - 1) + WaWaSystem.getString(R.string.personinfoactivity_year) + (12 - regMonth + month)
          + monthText;
    } else if (year - regYear == 1 && month > regMonth) {
      waWaAge = (year - regYear) + WaWaSystem.getString(R.string.personinfoactivity_year) + (month - regMonth) + monthText;
    } else if (year - regYear == 1 && month < regMonth) {
      // One year apart with an earlier month, for example month 4 against month 10, gives 6 months
      // and no year.
      waWaAge = (12 - regMonth + month) + monthText;
    }
    return waWaAge;
  }

  private int PlayGameCount;

  @Override
  public boolean execute(Message msg) {
    boolean flag = true;
    int msgType = msg.what;
    BytesReader reader = (BytesReader) msg.obj;
    System.out.println(">>execute name = " + Integer.toHexString(msgType));

    switch (msgType) {
    case 0x010114:// 区类型
      // The first byte and the update time are read only to advance the reader, then len pairs of
      // region id and name follow.
      int provinceId = reader.read() - 1;
      int updateTime = reader.readInt();
      int len = reader.readUnsignedShort();
      RegionName = new String[len];
      RegionID = new int[len];
      for (int k = 0; k < len; k++) {
        RegionID[k] = reader.readInt();
        RegionName[k] = reader.readUTF();
        Log.i(Tag, "region=" + RegionID[k] + " Name=" + RegionName[k]);

      }
      Log.i(Tag, "city=" + city + " Province=" + Province);
      // The city digits after the fourth form the position, so city 100105 gives "05", which is 5,
      // and shows RegionName[4]. A position past the list falls back to the first name.
      int position = Integer.parseInt(String.valueOf(city).substring(4));
      Log.i(Tag, "city=" + city + " Province=" + Province + " city - Province * 100-1=" + (city - Province * 100 - 1)
          + " posi=" + position);
      if (position <= RegionName.length) {
        cityTextView.setText(RegionName[position - 1]);
      } else {
        cityTextView.setText(RegionName[0]);
      }

      SystemManager.ignoreWait();
      break;

    case 0x01011D:
      // With isCheckMate set, the record opens a new page that receives it under the "reader" key
      // that init reads; otherwise it is parsed into this page.
      if (isCheckMate) {
        Intent intent = new Intent();
        intent.putExtra("page", 1);
        intent.putExtra("reader", reader);
        intent.setClass(this, PersonInfoActivity.class);
        startActivity(intent);
      } else {
        handleInfo(reader);
      }
      WaWaSystem.ignoreWait();
      break;
    case 0x010127:
      // Only the first honor reply after init is read; two ints are skipped before the count.
      if (!sendFlag) {
        reader.readInt();
        reader.readInt();
        honorCount = reader.readUnsignedShort();
        LogWawa.i("hounorCount=" + honorCount);
        sendFlag = true;
      }
      WaWaSystem.ignoreWait();
      break;
    case 0x654321:
      LogWawa.i("bindphone===ok");
      break;
    // This type is consumed without any action.
    case 0xFF0001:
      break;
    default:
      WaWaSystem.execute(msgType, reader);
      flag = false;
    }
    return flag;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(R.anim.no_change, R.anim.leave_to_left_top);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mPopupWindow != null && mPopupWindow.isShowing()) {
      mPopupWindow.dismiss();
    }
    if (animationDrawable != null && animationDrawable.isRunning()) {
      animationDrawable.stop();
    }
    LogWawa.i();
    if (gameInfo != null) {
      gameInfo.recycle();
    }
    gameInfo = null;
    Bitmap head = RemoteImage.getRemoteImage(String.valueOf(iconId), RemoteImageUtil.getImageSize(RemoteImageUtil.HEAD));
    LogWawa.i("head:" + head);
    Bitmap selfHead = RemoteImage.getRemoteImage(String.valueOf(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_HeadID_Int)),
        RemoteImageUtil.getImageSize(RemoteImageUtil.HEAD));
    // The bitmap is registered before clear() so that it is released with the rest, and it is
    // dropped from the remote image cache.
    if (head != null && head != selfHead) {
      ResourceControl.getThis(this).register(head);
      RemoteImage.removeRemoteImage(String.valueOf(iconId), RemoteImageUtil.getImageSize(RemoteImageUtil.HEAD));
    }
    WaWaSystem.isMineInfo = true;
    ResourceControl.getThis(this).clear();
    if (Integer.parseInt(userID) != WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)) {
      // Removes the image listener that handleInfo added for another player.
      RemoteImage.clearOtherPlayerImageListeners();
    }
  }

  /**
   * Refreshes the remaining-days text from MemberManager, but only for the own profile and only
   * after the base view has been built.
   */
  public void updateMemberIdentyDate() {
    if (service != null && Integer.parseInt(userID) == WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)) {
      int period = MemberManager.getMemberPeriod();
      service.setText(WaWaSystem.getString(R.string.personinfoactivity_tip_remnant) + period
          + WaWaSystem.getString(R.string.personinfoactivity_tip_day));
    }
  }

  /**
   * 发送信息请求
   */
  public static void sendUpdatePersonInfo() {
    GameHelp.personInfo(mContext, WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int));
    WaWaSystem.ignoreWait();
  }

  /**
   * Refreshes the text views kept from the most recently built page, each only when its view is
   * non-null.
   */
  public static void updateWadou() {
    LogWawa.i("updateWadou");
    if (wabi != null) {
      wabi.setText("" + WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Cash_Int));
    }
    if (wadou != null) {
      wadou.setText("" + WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int));
    }
  }

  @Override
  public void change() {
    if (wabi != null) {
      wabi.setText(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Cash_Int) + "");
    }

  }

  /**
   * 头像选择回调
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (mHeadDialogHelper != null) {
      mHeadDialogHelper.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onImageLoaded() {
    LogWawa.i("onImageLoaded");
    portraitUpdate();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean isConsumed = false;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (Integer.parseInt(userID) == WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)) {
        AllMessage.sendUpdateInfo(null, null, gender, -1, -1, null, -1, -1, -1, Signature, -1, -1, -1, null, Hobby,
            Mail, trueName, null, introduce, mIsecrecy);
        WaWaSystem.sysUser.setIntValue(XPlayer.KEY_Sex_Int, gender);
        finish();
      } else {
        finish();
      }
      isConsumed = true;
    } else {
      isConsumed = super.onKeyDown(keyCode, event);
    }
    return isConsumed;
  }

}
