package com.mellario.payment.android.model.common;

import com.mellario.payment.android.model.auth.UserUUID;

import java.io.Serializable;

/**
 * A serializable record of device, network and storage details. Every field is protected, so
 * subclasses can reach the fields without going through the setters.
 */
public class TerminalInfo implements Serializable{

	/**
	 * These are the accepted values for networkType. NETWORK_TYPE_NULL is the literal text "null"
	 * and not a Java null, so compare against it with equals.
	 */
	public static final String NETWORK_TYPE_CTWAP = "ctwap";
	public static final String NETWORK_TYPE_CTNET = "ctnet";
	public static final String NETWORK_TYPE_CMWAP = "cmwap";
	public static final String NETWORK_TYPE_CMNET = "cmnet";
	public static final String NETWORK_TYPE_UNWAP = "uniwap";
	public static final String NETWORK_TYPE_UNNET = "uninet";
	public static final String NETWORK_TYPE_WIFI = "wifi";
	public static final String NETWORK_TYPE_NULL = "null";
	/**
	 * Keep this value fixed so that already serialized instances can still be read back.
	 */
	private static final long serialVersionUID = -5286797534332986054L;
	
	protected int width;
	protected int height;
	protected int lac;
	protected int cellId; 
	protected int charmodelid;
	protected int charver;
	protected String cap;
	protected String hstype;
	// sdk的版本号
	protected String sdk;
    protected String haman;
    protected int readAppVersion;
    protected String imei;
    protected String imsi;
    /**
     * Starts as an empty string rather than null, so getSmsc returns "" until setSmsc is called. A
     * later setSmsc(null) can still make it null.
     */
    protected String smsc="";
    /**
     * These booleans are set to false explicitly, which is the same as their default, so removing
     * the initializers changes nothing.
     */
    protected boolean isVerifySmsc=false;
    protected boolean surpportAuth;
    protected boolean is182User=false;
    protected String securitySoftwareNames;
    protected String charPackageName;
    protected String appPackageName;
    protected String networkType;
	protected boolean isNetworkRoaming;
	/**
	 * The date is stored as a long. Its unit and epoch are decided by whoever calls setDate.
	 */
	protected long date;
    protected String readAppName;
	protected String ip;
	protected String dexMD5;
	protected boolean cheatMerchant=false;
	/**
	 * 第三方支付渠道版本号
	 */
	protected String thirdPayChannelVer;
	
	protected String mobileNumber;
	
	protected UserUUID userUUID;
	/**
	 * rom总容量
	 */
	protected long totalRomSize;
	
	/**
	 * 可用rom大小
	 */
	protected long availRomSize;
	
	/**
	 * 内存卡总容量
	 */
	protected long totalSdcardSize;

	/**
	 * 可用内存卡容量
	 */
	protected long availSdcardSize;

	/**
	 *程序大小
	 */
	protected long apkSize;
	/**
	 * @return the apkSize
	 */
	public long getApkSize() {
		return apkSize;
	}

	/**
	 * @return the appPackageName
	 */
	public String getAppPackageName() {
		return appPackageName;
	}

	/**
	 * @return the availRomSize
	 */
	public long getAvailRomSize() {
		return availRomSize;
	}

	/**
	 * @return the availSdcardSize
	 */
	public long getAvailSdcardSize() {
		return availSdcardSize;
	}

	/**
	 * @return the cap
	 */
	public String getCap() {
		return cap;
	}

	/**
	 * @return the cellId
	 */
	public int getCellId() {
		return cellId;
	}

	/**
	 * @return the charPackageName
	 */
	public String getCharPackageName() {
		return charPackageName;
	}

	/**
	 * @return the charmodelid
	 */
	public int getCharmodelid() {
		return charmodelid;
	}

	/**
	 * @return the charver
	 */
	public int getCharver() {
		return charver;
	}

	/**
	 * @return the date
	 */
	public long getDate() {
		return date;
	}

	/**
	 * @return the dexMD5
	 */
	public String getDexMD5() {
		return dexMD5;
	}

	/**
	 * @return the haman
	 */
	public String getHaman() {
		return haman;
	}

	/**
	 * @return the height
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * @return the hstype
	 */
	public String getHstype() {
		return hstype;
	}

	/**
	 * @return the imei
	 */
	public String getImei() {
		return imei;
	}

	/**
	 * @return the imsi
	 */
	public String getImsi() {
		return imsi;
	}

	/**
	 * @return the ip
	 */
	public String getIp() {
		return ip;
	}

	/**
	 * @return the lac
	 */
	public int getLac() {
		return lac;
	}

	/**
	 * @return the mobileNumber
	 */
	public String getMobileNumber() {
		return mobileNumber;
	}

	/**
	 * @return the networkType
	 */
	public String getNetworkType() {
		return networkType;
	}

	/**
	 * @return the readAppName
	 */
	public String getReadAppName() {
		return readAppName;
	}

	/**
	 * @return the readAppVersion
	 */
	public int getReadAppVersion() {
		return readAppVersion;
	}

	/**
	 * @return the sdk
	 */
	public String getSdk() {
		return sdk;
	}

	/**
	 * @return the securitySoftwareNames
	 */
	public String getSecuritySoftwareNames() {
		return securitySoftwareNames;
	}

	/**
	 * @return the smsc
	 */
	public String getSmsc() {
		return smsc;
	}

	/**
	 * @return the thirdPayChannelVer
	 */
	public String getThirdPayChannelVer() {
		return thirdPayChannelVer;
	}

	/**
	 * @return the totalRomSize
	 */
	public long getTotalRomSize() {
		return totalRomSize;
	}

	/**
	 * @return the totalSdcardSize
	 */
	public long getTotalSdcardSize() {
		return totalSdcardSize;
	}

	/**
	 * @return the userUUID
	 */
	public UserUUID getUserUUID() {
		return userUUID;
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @return the cheatMerchant
	 */
	public boolean isCheatMerchant() {
		return cheatMerchant;
	}

	/**
	 * @return the is182User
	 */
	public boolean isIs182User() {
		// The getter name keeps the field's "is" prefix, giving isIs182User. Any serializer that
		// maps bean properties will see the property under that name.
		return is182User;
	}

	/**
	 * @return the isNetworkRoaming
	 */
	public boolean isNetworkRoaming() {
		// The getter and setter drop the field's "is" prefix, so the bean property name is
		// networkRoaming and not isNetworkRoaming.
		return isNetworkRoaming;
	}

	/**
	 * @return the surpportAuth
	 */
	public boolean isSurpportAuth() {
		return surpportAuth;
	}

	/**
	 * @return the isVerifySmsc
	 */
	public boolean isVerifySmsc() {
		// This getter and setVerifySmsc also drop the "is" prefix, so the bean property is
		// verifySmsc.
		return isVerifySmsc;
	}

	/**
	 * @param apkSize the apkSize to set
	 */
	public void setApkSize(long apkSize) {
		this.apkSize = apkSize;
	}

	/**
	 * @param appPackageName the appPackageName to set
	 */
	public void setAppPackageName(String appPackageName) {
		this.appPackageName = appPackageName;
	}

	/**
	 * @param availRomSize the availRomSize to set
	 */
	public void setAvailRomSize(long availRomSize) {
		this.availRomSize = availRomSize;
	}

	/**
	 * @param availSdcardSize the availSdcardSize to set
	 */
	public void setAvailSdcardSize(long availSdcardSize) {
		this.availSdcardSize = availSdcardSize;
	}

	/**
	 * @param cap the cap to set
	 */
	public void setCap(String cap) {
		this.cap = cap;
	}

	/**
	 * @param cellId the cellId to set
	 */
	public void setCellId(int cellId) {
		this.cellId = cellId;
	}

	/**
	 * @param charPackageName the charPackageName to set
	 */
	public void setCharPackageName(String charPackageName) {
		this.charPackageName = charPackageName;
	}

	/**
	 * @param charmodelid the charmodelid to set
	 */
	public void setCharmodelid(int charmodelid) {
		this.charmodelid = charmodelid;
	}

	/**
	 * @param charver the charver to set
	 */
	public void setCharver(int charver) {
		this.charver = charver;
	}

	/**
	 * @param cheatMerchant the cheatMerchant to set
	 */
	public void setCheatMerchant(boolean cheatMerchant) {
		this.cheatMerchant = cheatMerchant;
	}

	/**
	 * @param date the date to set
	 */
	public void setDate(long date) {
		this.date = date;
	}

	/**
	 * @param dexMD5 the dexMD5 to set
	 */
	public void setDexMD5(String dexMD5) {
		this.dexMD5 = dexMD5;
	}

	/**
	 * @param haman the haman to set
	 */
	public void setHaman(String haman) {
		this.haman = haman;
	}

	/**
	 * @param height the height to set
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * @param hstype the hstype to set
	 */
	public void setHstype(String hstype) {
		this.hstype = hstype;
	}

	/**
	 * @param imei the imei to set
	 */
	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * @param imsi the imsi to set
	 */
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	/**
	 * @param ip the ip to set
	 */
	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * @param is182User the is182User to set
	 */
	public void setIs182User(boolean is182User) {
		this.is182User = is182User;
	}

	/**
	 * @param lac the lac to set
	 */
	public void setLac(int lac) {
		this.lac = lac;
	}

	/**
	 * @param mobileNumber the mobileNumber to set
	 */
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	/**
	 * @param isNetworkRoaming the isNetworkRoaming to set
	 */
	public void setNetworkRoaming(boolean isNetworkRoaming) {
		// The setter name has no "is", unlike the field, so it pairs with isNetworkRoaming as a
		// bean property.
		this.isNetworkRoaming = isNetworkRoaming;
	}

	/**
	 * @param networkType the networkType to set
	 */
	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	/**
	 * @param readAppName the readAppName to set
	 */
	public void setReadAppName(String readAppName) {
		this.readAppName = readAppName;
	}

	/**
	 * @param readAppVersion the readAppVersion to set
	 */
	public void setReadAppVersion(int readAppVersion) {
		this.readAppVersion = readAppVersion;
	}

	/**
	 * @param sdk the sdk to set
	 */
	public void setSdk(String sdk) {
		this.sdk = sdk;
	}

	/**
	 * @param securitySoftwareNames the securitySoftwareNames to set
	 */
	public void setSecuritySoftwareNames(String securitySoftwareNames) {
		this.securitySoftwareNames = securitySoftwareNames;
	}

	/**
	 * @param smsc the smsc to set
	 */
	public void setSmsc(String smsc) {
		this.smsc = smsc;
	}

	/**
	 * @param surpportAuth the surpportAuth to set
	 */
	public void setSurpportAuth(boolean surpportAuth) {
		this.surpportAuth = surpportAuth;
	}

	/**
	 * @param thirdPayChannelVer the thirdPayChannelVer to set
	 */
	public void setThirdPayChannelVer(String thirdPayChannelVer) {
		this.thirdPayChannelVer = thirdPayChannelVer;
	}

	/**
	 * @param totalRomSize the totalRomSize to set
	 */
	public void setTotalRomSize(long totalRomSize) {
		this.totalRomSize = totalRomSize;
	}

	/**
	 * @param totalSdcardSize the totalSdcardSize to set
	 */
	public void setTotalSdcardSize(long totalSdcardSize) {
		this.totalSdcardSize = totalSdcardSize;
	}

	/**
	 * @param userUUID the userUUID to set
	 */
	public void setUserUUID(UserUUID userUUID) {
		this.userUUID = userUUID;
	}

	/**
	 * @param isVerifySmsc the isVerifySmsc to set
	 */
	public void setVerifySmsc(boolean isVerifySmsc) {
		this.isVerifySmsc = isVerifySmsc;
	}

	/**
	 * @param width the width to set
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// This prints imei, imsi, mobileNumber, ip and the nested userUUID, including its phone
		// number, in plain text. It also calls userUUID.toString, which prints "null" when no
		// userUUID has been set.
		return "TerminalInfo [apkSize=" + apkSize + ", appPackageName=" + appPackageName + ", availRomSize=" + availRomSize + ", availSdcardSize=" + availSdcardSize + ", cap=" + cap + ", cellId="
		        + cellId + ", charPackageName=" + charPackageName + ", charmodelid=" + charmodelid + ", charver=" + charver + ", cheatMerchant=" + cheatMerchant + ", date=" + date + ", dexMD5=" + dexMD5
		        + ", haman=" + haman + ", height=" + height + ", hstype=" + hstype + ", imei=" + imei + ", imsi=" + imsi + ", ip=" + ip + ", is182User=" + is182User + ", isNetworkRoaming="
		        + isNetworkRoaming + ", isVerifySmsc=" + isVerifySmsc + ", lac=" + lac + ", mobileNumber=" + mobileNumber + ", networkType=" + networkType + ", readAppName=" + readAppName
		        + ", readAppVersion=" + readAppVersion + ", sdk=" + sdk + ", securitySoftwareNames=" + securitySoftwareNames + ", smsc=" + smsc + ", surpportAuth=" + surpportAuth + ", thirdPayChannelVer="
		        + thirdPayChannelVer + ", totalRomSize=" + totalRomSize + ", totalSdcardSize=" + totalSdcardSize + ", userUUID=" + userUUID + ", width=" + width + "]";
	}
}
