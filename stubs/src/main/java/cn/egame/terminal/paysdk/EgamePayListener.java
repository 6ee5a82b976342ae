/*
 * Plain stand-in for the China Telecom egame pay SDK (EgamePayListener); not the vendor's code.
 * Only the members this app implements.
 */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {

	void paySuccess(Map<String, String> params);

	void payFailed(Map<String, String> params, int errorCode);

	void payCancel(Map<String, String> params);
}
