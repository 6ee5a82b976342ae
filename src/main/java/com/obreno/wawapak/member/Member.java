/*
 * Plain holder for the membership flag and period, shared statically by MemberManager.
 */
package com.obreno.wawapak.member;

class Member {
	public boolean memberIdentity;// 是否会员
	public int memberPeriod;// 会员期限
}
