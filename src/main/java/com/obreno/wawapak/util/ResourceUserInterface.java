package com.obreno.wawapak.util;

/**
 * 图片管理的使用方
 *
 */
public interface ResourceUserInterface {
}
