/*
 * Plain stand-in for the egame exit / more-games SDK (cn.play.dserv.ExitCallBack); not the
 * vendor's code. Only the members this app implements.
 */
package cn.play.dserv;

public interface ExitCallBack {

	void exit();

	void cancel();
}
