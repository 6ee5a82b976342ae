/*
 * Holds a menu of charge items as parallel arrays, where index i in every per-item array describes
 * the same item and count is the number of items. The two clearNonSupport methods shrink those
 * arrays in place by dropping items according to their flag value. One drops items with a single
 * given flag; the other drops items whose flag is outside a fixed set. chargeMenuBuilder copies
 * one item into a new one-item menu with the same parent id. The static init flags are shared by
 * every instance, and default serialization leaves them out because they are static.
 */
package com.obreno.wawapak.scene;

import java.io.Serializable;

public final class ChargeMenu
  implements Serializable
{
  /**
   * Values an item's flag entry can hold; the no-argument clearNonSupport keeps items with any of
   * these except FLAG_360_SMS, FLAG_LTWOSMS, FLAG_WEIXIN, FLAG_EGAME and the three FLAG_DUOKU
   * values.
   */
  public static final int FLAG_360_SMS = 22;
  public static final int FLAG_ALIPAY = 13;
  public static final int FLAG_CHARGE_CARD = 3;
  public static final int FLAG_CMCC2 = 9;
  public static final int FLAG_CMSDK = 23;
  public static final int FLAG_CTSHOP = 18;
  public static final int FLAG_CTSMS = 15;
  public static final int FLAG_DUOKU_DX_CARD = 63;
  public static final int FLAG_DUOKU_LT_CARD = 62;
  public static final int FLAG_DUOKU_YD_CARD = 61;
  public static final int FLAG_EGAME = 36;
  public static final int FLAG_Google = 12;
  public static final int FLAG_HK_THREE = 4;
  public static final int FLAG_HUAWEI = 32;
  public static final int FLAG_LTLINK = 17;
  public static final int FLAG_LTSMS = 16;
  public static final int FLAG_LTWOSMS = 29;
  public static final int FLAG_MMIAP = 14;
  public static final int FLAG_OTHER = 8;
  public static final int FLAG_QUERY = 1700;
  public static final int FLAG_SKYSDK = 26;
  public static final int FLAG_SMS = 11;
  public static final int FLAG_SMSII = 21;
  public static final int FLAG_WAP_BROWER = 5;
  public static final int FLAG_WEIXIN = 35;
  public static final int FLAG_WOQIN_SMS = 30;
  /**
   * Static, so a single value is shared by all menus in the process and is not written when a menu
   * is serialized.
   */
  public static boolean LTWOSHOPInitFlag = false;
  public static boolean MMInitFlag = false;
  public static boolean SamsungInitFlag = false;
  public int[] cash;
  public String[] chargeCmd;
  public int[] chargeType;
  /**
   * Item count; the constructor sizes every per-item array to it, and the clearNonSupport methods
   * set it to the number of kept items when they rebuild arrays.
   */
  public int count;
  public int currSelect;
  public String[] description1;
  public String[] description2;
  public String[] description3;
  public int drectConfirm;
  public String drectConfirmDes;
  public int[] donateCash;
  public String[] name;
  public int[] type;
  public String[] command;
  public String[] desc;
  /**
   * Per-item flag; both clearNonSupport methods read it to decide whether an item is kept or
   * dropped.
   */
  public int[] flag;
  public boolean isDrectFull = false;
  public boolean isParent[];
  public int[] itemID;
  /**
   * Id given to the constructor; chargeMenuBuilder hands it on to the one-item menu it creates.
   */
  public int itemIDParent;
  public int[] loopTimes;
  public boolean[] failTag;
  public int[] menuFlag;
  public int[] magicID;
  public int[] menuType;
  public String[] menuData;
  public String[] menuKey;
  public int[] money;
  public String[] spServiceID;
  public String[] sendTo;
  public int[] spServiceId;
  public int[] sp;
  public int[] smsType;
  public String[] smsOrder;
  public String[] tips;
  public int[] toUser;
  public String[] wapURL;
  public int[] hot;
  public byte[][] icon;
  public int[] cashType;
  public int[] centerConfirm;
  public int[] moneyFen;
  public int ServiceCode = 0;
  public int DepFromAct = 1;
  public int fortune;
  public boolean isApplyMember = false;
  public byte requestType = -1;
  public String title = "";

  /**
   * Allocates each per-item array with length count1, so entries start as 0, false or null until
   * the caller fills them. icon gets only its outer array, so each item's byte array stays null
   * until set. A count1 of zero gives empty arrays, and a negative one makes the first allocation
   * throw NegativeArraySizeException.
   */
  public ChargeMenu(int id, int count1)
  {
    this.count = count1;
    this.itemIDParent = id;
    this.itemID = new int[count1];
    this.name = new String[count1];
    this.money = new int[count1];
    this.isParent = new boolean[count1];
    this.flag = new int[count1];
    this.sendTo = new String[count1];
    this.wapURL = new String[count1];
    this.command = new String[count1];
    this.spServiceID = new String[count1];
    this.loopTimes = new int[count1];
    this.desc = new String[count1];
    this.tips = new String[count1];
    this.type = new int[count1];
    this.icon = new byte[count1][];
    this.hot = new int[count1];
    this.cashType = new int[count1];
    this.chargeType = new int[count1];
    this.toUser = new int[count1];
    this.chargeCmd = new String[count1];
    this.menuData = new String[count1];
    this.menuFlag = new int[count1];
    this.money = new int[count1];
    this.sp = new int[count1];
    this.spServiceId = new int[count1];
    this.cash = new int[count1];
    this.donateCash = new int[count1];
    this.menuKey = new String[count1];
    this.description1 = new String[count1];
    this.description2 = new String[count1];
    this.description3 = new String[count1];
    this.centerConfirm = new int[count1];
    this.moneyFen = new int[count1];
    this.smsType = new int[count1];
    this.smsOrder = new String[count1];
    this.menuType = new int[count1];
    this.magicID = new int[count1];
	this.failTag = new boolean[count1];
  }

  /**
   * Removes every item whose flag equals nonflag. A first pass counts the survivors, and a second
   * copies them into new arrays of that size, keeping their order. The new arrays then replace the
   * old ones and count is updated. Example: flags {11, 35, 13} with nonflag 35 gives tempCount 2,
   * and items 0 and 2 move to slots 0 and 1. Nothing changes when count is 0; if every item
   * matches, count becomes 0 and the arrays are empty.
   */
  public void clearNonSupport(int nonflag)
  {
    if (this.count > 0)
    {
      int tempCount = 0;
      // Counting first lets each new array be allocated at its final size before any copying.
      for (int i = 0; i < this.count; i++)
        if (this.flag[i] != nonflag)
          tempCount++;
      System.out.println("tempCount=" + tempCount);
      int[] tempitemID = new int[tempCount];
      String[] tempname = new String[tempCount];
      int[] tempmoney = new int[tempCount];
      boolean[] tempisParent = new boolean[tempCount];
      int[] tempflag = new int[tempCount];
      String[] tempsendTo = new String[tempCount];
      String[] tempwapURL = new String[tempCount];
      String[] tempcommand = new String[tempCount];
      String[] tempspServiceID = new String[tempCount];
      int[] temploopTimes = new int[tempCount];
      String[] tempdesc = new String[tempCount];
      String[] temptips = new String[tempCount];
      int[] temptype = new int[tempCount];
      byte[][] tempicon = new byte[tempCount][];
      int[] temphot = new int[tempCount];
      int[] tempcashType = new int[tempCount];
      int[] tempchargeType = new int[tempCount];
      int[] temptoUser = new int[tempCount];
      String[] tempchargeCmd = new String[tempCount];
      String[] tempmenuData = new String[tempCount];
      int[] tempmenuFlag = new int[tempCount];
      int[] tempsp = new int[tempCount];
      int[] tempspServiceId = new int[tempCount];
      int[] tempcash = new int[tempCount];
      int[] tempdonateCash = new int[tempCount];
      String[] tempmenuKey = new String[tempCount];
      String[] tempdescription1 = new String[tempCount];
      String[] tempdescription2 = new String[tempCount];
      String[] tempdescription3 = new String[tempCount];
      // j is the next free slot in the new arrays and only advances for kept items, so it ends
      // equal to tempCount.
      int j = 0;
      for (int i = 0; i < this.count; i++)
      {
        if (this.flag[i] == nonflag)
          continue;
        tempitemID[j] = this.itemID[i];
        tempname[j] = this.name[i];
        tempmoney[j] = this.money[i];
        tempisParent[j] = this.isParent[i];
        tempflag[j] = this.flag[i];
        tempsendTo[j] = this.sendTo[i];
        tempwapURL[j] = this.wapURL[i];
        tempcommand[j] = this.command[i];
        tempspServiceID[j] = this.spServiceID[i];
        temploopTimes[j] = this.loopTimes[i];
        tempdesc[j] = this.desc[i];
        temptips[j] = this.tips[i];
        temptype[j] = this.type[i];
        // Byte arrays and strings are moved by reference, so the compacted menu shares them with
        // the old arrays.
        tempicon[j] = this.icon[i];
        temphot[j] = this.hot[i];
        tempcashType[j] = this.cashType[i];
        tempchargeType[j] = this.chargeType[i];
        temptoUser[j] = this.toUser[i];
        tempchargeCmd[j] = this.chargeCmd[i];
        tempmenuData[j] = this.menuData[i];
        tempmenuFlag[j] = this.menuFlag[i];
        tempmoney[j] = this.money[i];
        tempsp[j] = this.sp[i];
        tempspServiceId[j] = this.spServiceId[i];
        tempcash[j] = this.cash[i];
        tempdonateCash[j] = this.donateCash[i];
        tempmenuKey[j] = this.menuKey[i];
        tempdescription1[j] = this.description1[i];
        tempdescription2[j] = this.description2[i];
        tempdescription3[j] = this.description3[i];
        j++;
      }
      // The fields are swapped only after all copying ends, so the loop above reads the original
      // arrays throughout.
      this.itemID = tempitemID;
      this.name = tempname;
      this.money = tempmoney;
      this.isParent = tempisParent;
      this.flag = tempflag;
      this.sendTo = tempsendTo;
      this.wapURL = tempwapURL;
      this.command = tempcommand;
      this.spServiceID = tempspServiceID;
      this.loopTimes = temploopTimes;
      this.desc = tempdesc;
      this.tips = temptips;
      this.type = temptype;
      this.icon = tempicon;
      this.hot = temphot;
      this.cashType = tempcashType;
      this.chargeType = tempchargeType;
      this.toUser = temptoUser;
      this.chargeCmd = tempchargeCmd;
      this.menuData = tempmenuData;
      this.menuFlag = tempmenuFlag;
      this.money = tempmoney;
      this.sp = tempsp;
      this.spServiceId = tempspServiceId;
      this.cash = tempcash;
      this.donateCash = tempdonateCash;
      this.menuKey = tempmenuKey;
      this.description1 = tempdescription1;
      this.description2 = tempdescription2;
      this.description3 = tempdescription3;
      this.count = tempCount;
    }
  }

  /**
   * Keeps only items whose flag is listed in the switch below and drops the rest, with the same
   * count-then-copy scheme as the overload that takes a flag. Example: flags {11, 22, 32} give
   * countTemp 2 because 22 is not listed, so items 0 and 2 become slots 0 and 1. When every flag
   * is listed the counts match and no array is replaced.
   */
  public void clearNonSupport()
  {
    if (this.count > 0)
    {
      int countTemp = 0;
      int i;
      for (i = 0; i < this.count; i++)
      {
        int f = this.flag[i];
        // Listed cases fall through to countTemp++, while the default branch only logs the
        // unlisted flag and counts nothing.
        switch (f)
        {
        default:
          System.out.println("NonSupport flag=" + f);
          break;
        case 3:
        case 4:
        case 5:
        case 8:
        case 9:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 21:
        case 23:
        case 26:
        case 30:
		case 32:
        case 1700:
          countTemp++;
        }
      }
      System.out.println("count=" + this.count + ",countTemp" + "=" + countTemp);
      // Rebuilding is skipped when no item would be dropped.
      if (this.count != countTemp)
      {
        int[] itemID = new int[countTemp];
        String[] name = new String[countTemp];
        boolean[] isParent = new boolean[countTemp];
        int[] flag = new int[countTemp];
        String[] sendTo = new String[countTemp];
        String[] wapURL = new String[countTemp];
        String[] command = new String[countTemp];
        String[] spServiceID = new String[countTemp];
        int[] loopTimes = new int[countTemp];
        String[] description = new String[countTemp];
        int j = 0;
        for (i = 0; i < this.count; i++)
        {
          int f = this.flag[i];
          // This switch lists the same flags as the counting pass; that agreement is what keeps j
          // within countTemp and fills every slot of the new arrays.
          switch (f)
          {
          default:
            break;
          case 3:
          case 4:
          case 5:
          case 8:
          case 9:
          case 11:
          case 12:
          case 13:
          case 14:
          case 15:
          case 16:
          case 17:
          case 18:
          case 21:
          case 23:
          case 26:
          case 30:
          case 32:
          case 1700:
            itemID[j] = this.itemID[i];
            name[j] = this.name[i];
            isParent[j] = this.isParent[i];
            flag[j] = this.flag[i];
            sendTo[j] = this.sendTo[i];
            wapURL[j] = this.wapURL[i];
            command[j] = this.command[i];
            spServiceID[j] = this.spServiceID[i];
            loopTimes[j] = this.loopTimes[i];
            // The local array called description collects desc entries and is stored back into
            // desc below.
            description[j] = this.desc[i];
            j++;
          }
        }
        // count is updated together with the rebuilt arrays so their lengths match it after the
        // swap.
        this.count = countTemp;
        this.itemID = itemID;
        this.name = name;
        this.isParent = isParent;
        this.flag = flag;
        this.sendTo = sendTo;
        this.wapURL = wapURL;
        this.command = command;
        this.spServiceID = spServiceID;
        this.loopTimes = loopTimes;
        this.desc = description;
      }
    }
  }

  /**
   * Returns a new one-item menu that holds item index and the same itemIDParent. index must lie
   * between 0 and count - 1, or an array access throws ArrayIndexOutOfBoundsException. Strings and
   * the icon byte array are copied by reference, so the new menu shares them with this one.
   * description3, centerConfirm, menuType, magicID and failTag are not copied, so they keep the
   * constructor's defaults. So do non-array fields such as title and requestType.
   */
  public ChargeMenu chargeMenuBuilder(int index)
  {
    // Built with count 1, so each array of the new menu has exactly slot 0 to receive the copied
    // item.
    ChargeMenu tempChargeMenu = new ChargeMenu(this.itemIDParent, 1);
    tempChargeMenu.sendTo[0] = this.sendTo[index];
    tempChargeMenu.desc[0] = this.desc[index];
    tempChargeMenu.flag[0] = this.flag[index];
    tempChargeMenu.loopTimes[0] = this.loopTimes[index];
    tempChargeMenu.wapURL[0] = this.wapURL[index];
    tempChargeMenu.itemIDParent = this.itemIDParent;
    tempChargeMenu.itemID[0] = this.itemID[index];
    tempChargeMenu.command[0] = this.command[index];
    tempChargeMenu.desc[0] = this.desc[index];
    tempChargeMenu.tips[0] = this.tips[index];
    tempChargeMenu.itemID[0] = this.itemID[index];
    tempChargeMenu.name[0] = this.name[index];
    tempChargeMenu.icon[0] = this.icon[index];
    tempChargeMenu.hot[0] = this.hot[index];
    tempChargeMenu.cashType[0] = this.cashType[index];
    tempChargeMenu.chargeType[0] = this.chargeType[index];
    tempChargeMenu.toUser[0] = this.toUser[index];
    tempChargeMenu.chargeCmd[0] = this.chargeCmd[index];
    tempChargeMenu.menuData[0] = this.menuData[index];
    tempChargeMenu.menuFlag[0] = this.menuFlag[index];
    tempChargeMenu.money[0] = this.money[index];
    tempChargeMenu.sp[0] = this.sp[index];
    tempChargeMenu.spServiceId[0] = this.spServiceId[index];
    tempChargeMenu.cash[0] = this.cash[index];
    tempChargeMenu.donateCash[0] = this.donateCash[index];
    tempChargeMenu.menuKey[0] = this.menuKey[index];
    tempChargeMenu.description1[0] = this.description1[index];
    tempChargeMenu.description2[0] = this.description2[index];
    tempChargeMenu.type[0] = this.type[index];
    tempChargeMenu.flag[0] = this.flag[index];
    tempChargeMenu.sendTo[0] = this.sendTo[index];
    tempChargeMenu.command[0] = this.command[index];
    tempChargeMenu.spServiceID[0] = this.spServiceID[index];
    tempChargeMenu.moneyFen[0] = this.moneyFen[index];
    tempChargeMenu.smsType[0] = this.smsType[index];
    tempChargeMenu.smsOrder[0] = this.smsOrder[index];
    return tempChargeMenu;
  }
}
