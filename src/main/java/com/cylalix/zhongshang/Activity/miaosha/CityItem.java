package com.cylalix.zhongshang.Activity.miaosha;

/**
 * 秒杀筛选的一项（城市）。
 */
public class CityItem extends CategoryItem {
}
