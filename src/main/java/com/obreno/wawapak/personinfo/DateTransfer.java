/*
 * Derives display text from birth-date parts: a zodiac animal from the year, a star sign from
 * month and day, and a whole-year age measured against the device clock. Several branches read
 * string resources through WaWaSystem.getActivity(), so those branches need a live activity. The
 * other branches return literals.
 */
package com.obreno.wawapak.personinfo;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.Calendar;

public class DateTransfer{
	
	/*
	 *生肖 
	 */
	public static String sxiao(int year) {
		/**属相根据年份与1901年（牛年）的差值判断 
		 * 鼠：1900;牛：1901;虎：1902;兔：1903;龙：1904;蛇：1905;马：1906;羊：1907;猴：1908; 
		 * 鸡：1909;狗：1910;猪：1911
		 * */
		String d_sx = "";
		int a_year = 1901;
		// Java's remainder keeps the sign of the dividend, so years after 1901 give negative
		// values, and each animal tests a pair of values. For example, 1900 gives 1, and 1904
		// gives 1901 - 1904 = -3, which selects person_sxiao_long. Every z from -11 to 11 is
		// covered by one of the tests.
		int z = (a_year - year) % 12;
		if (z == 1 || z == -11) {
			d_sx = "鼠";
		}
		if (z == 0) {
			d_sx = "牛";
		}
		if (z == 11 || z == -1) {
			d_sx = "虎";
		}
		if (z == 10 || z == -2) {
			d_sx = "兔";
		}
		if (z == 9 || z == -3) {
			d_sx = WaWaSystem.getActivity().getString(R.string.person_sxiao_long);
		}
		if (z == 8 || z == -4) {
			d_sx = "蛇";
		}
		if (z == 7 || z == -5) {
			d_sx = WaWaSystem.getActivity().getString(R.string.person_sxiao_ma);
		}
		if (z == 6 || z == -6) {
			d_sx = "羊";
		}
		if (z == 5 || z == -7) {
			d_sx = "猴";
		}
		if (z == 4 || z == -8) {
			d_sx = WaWaSystem.getActivity().getString(R.string.person_sxiao_ji);
		}
		if (z == 3 || z == -9) {
			d_sx = "狗";
		}
		if (z == 2 || z == -10) {
			d_sx = WaWaSystem.getActivity().getString(R.string.person_sxiao_zhu);
		}
		return d_sx;
	}
	
	/*
	 * 星座
	 */
	public static String star(int month,int day){
		String constellation="";//星座 
        //逐次判断 
		if((month==1 && day>=20) || (month==2 && day<=18))  
        { constellation="水瓶座";} 
        if((month==2 && day>=19) || (month==3 && day<=20))  
        { constellation=WaWaSystem.getActivity().getString(R.string.person_star_shuangyu);} 
        if((month==3 && day>=21) || (month==4 && day<=19))  
        { constellation="白羊座";} 
        if((month==4 && day>=20) || (month==5 && day<=20))  
        { constellation="金牛座";} 
        if((month==5 && day>=21) || (month==6 && day<=21))  
        { constellation=WaWaSystem.getActivity().getString(R.string.person_star_shuangzi);} 
        if((month==6 && day>=22) || (month==7 && day<=22))  
        { constellation="巨蟹座";} 
        if((month==7 && day>=23) || (month==8 && day<=22))  
        { constellation=WaWaSystem.getActivity().getString(R.string.person_star_shizi);} 
        if((month==8 && day>=23) || (month==9 && day<=22))  
        { constellation=WaWaSystem.getActivity().getString(R.string.person_star_chunv);} 
        if((month==9 && day>=23) || (month==10 && day<=22))  
        { constellation="天秤座";} 
        if((month==10 && day>=23) || (month==11 && day<=21))  
        { constellation=WaWaSystem.getActivity().getString(R.string.person_star_tianxie);} 
        if((month==11 && day>=22) || (month==12 && day<=21))  
        { constellation="射手座";} 
        if((month==12 && day>=22) || (month==1&&day<=19))  
        { constellation=WaWaSystem.getActivity().getString(R.string.person_star_mojie);} 
        
		return constellation;
	}
	
	public static Integer age(int birthYear, int birthMonth, int birthDay) {
		LogWawa.i("birthday====="+birthYear +";"+ birthMonth+";"+birthDay);
		int age = 0;
		Calendar now = Calendar.getInstance(); 
		int nowYear = now.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so adding 1 aligns it with the 1-based birthMonth.
		int nowMonth = now.get(Calendar.MONTH) + 1;
		int nowDay  = now.get(Calendar.DAY_OF_MONTH);
		// If the birth year equals the current year, the age stays 0. Otherwise one year is
		// subtracted when this year's birthday has not yet arrived. For example, with years 24
		// apart, birth month 6 day 15 and today month 6 day 14, the months are equal and 14 < 15,
		// so the age is 23. A birth year later than the current year gives a negative result.
		if(birthYear != nowYear ){
			if(nowMonth > birthMonth ){
				age = nowYear - birthYear;
			}else if (nowMonth < birthMonth){
				age = nowYear - birthYear -1;
			}else{
				if (nowDay >= birthDay){
					age = nowYear - birthYear;
				}else{
					age = nowYear - birthYear -1;
				}
			}
		}
		return age;
	}
	
}
