package com.mellario.payment.android.model.auth;

import java.io.Serializable;

/**
 * Holds a UUID together with a phone number. Both fields may be null, since neither the
 * constructor nor the setters check their values.
 */
public class UserUUID implements Serializable{

	/**
	 * Keep this value fixed so that already serialized instances can still be read back after the
	 * class changes.
	 */
	private static final long serialVersionUID = 5195931864604203587L;
	private String UUID;
	private String phoneNum;

	/**
	 * 构建一个新的实例UserUUID.java
	 * @param uUID
	 * @param phoneNum
	 */
	public UserUUID(String uUID, String phoneNum) {
		super();
		UUID = uUID;
		this.phoneNum = phoneNum;
	}

	/**
	 * @return the phoneNum
	 */
	public String getPhoneNum() {
		return phoneNum;
	}

	/**
	 * @return the uUID
	 */
	public String getUUID() {
		return UUID;
	}

	/**
	 * @param phoneNum the phoneNum to set
	 */
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	/**
	 * @param uUID the uUID to set
	 */
	public void setUUID(String uUID) {
		UUID = uUID;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The phone number appears in plain text, so this string exposes it to any log that prints
		// the object.
		return "UserUUID [UUID=" + UUID + ", phoneNum=" + phoneNum + "]";
	}

}
