/*
 * Contract for the PengPeng helper: service strings, login and SDK initialisation.
 */
package com.obreno.wawapak.party3;

public interface PengPengInterface {
	
	String[] pengpengService();   
	void loginPP(); 
	void initPPSdk();
}
