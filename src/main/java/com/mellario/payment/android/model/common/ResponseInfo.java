package com.mellario.payment.android.model.common;

import java.io.Serializable;

/**
 * Carries a message code, a tip and a response payload. The payload is kept as a raw string rather
 * than as a parsed object.
 */
public class ResponseInfo implements Serializable{

	/**
	 * Response message type.
	 */
	public static final String TYPE = "response_info_type";
	
	/**
	 * Validation error Message code.
	 */
	public static final int MSG_CODE_ERROR_VALIDATE = 401;
	
	/**
	 * Keep this value fixed so that instances serialized earlier stay readable.
	 */
	private static final long serialVersionUID = 7844565253369335339L;
	
	/**
	 * Starts at 200, so a response that never calls setMsgCode reports 200 rather than 0.
	 * MSG_CODE_ERROR_VALIDATE (401) is the only other code defined here.
	 */
	private int msgCode = 200;
	private String msgTip;
	private String responseData;
	
	/**
	 * @return the response message code.
	 */
	public int getMsgCode() {
		return msgCode;
	}
	
	/**
	 * @return the msgTip
	 */
	public String getMsgTip() {
		return msgTip;
	}
	
	/**
	 * @return the responseData
	 */
	public String getResponseData() {
		return responseData;
	}
	
	/**
	 * @param msgCode the msgCode to set
	 */
	public void setMsgCode(int msgCode) {
		this.msgCode = msgCode;
	}
	
	/**
	 * @param msgTip the msgTip to set
	 */
	public void setMsgTip(String msgTip) {
		this.msgTip = msgTip;
	}
	
	/**
	 * @param responseData the responseData to set
	 */
	public void setResponseData(String responseData) {
		this.responseData = responseData;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "ResponseInfo [msgCode=" + msgCode + ", msgTip=" + msgTip + ", responseData=" + responseData + "]";
	}
		
}
