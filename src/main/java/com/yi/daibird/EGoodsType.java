package com.yi.daibird;

/**
 * The items the game sells; the native game passes the ordinal to Payment.pay.
 */
public enum EGoodsType {
	/**
	 * Order matters: the ordinal is the charge id used across Java and native code, so inserting
	 * or reordering shifts every purchase.
	 */
	egt_diamond1, egt_diamond2, egt_diamond3, egt_bird_magnet, egt_bird_baki, egt_weapon,
	egt_prop1, egt_prop2, egt_prop3, egt_prop4, egt_pack_xs, egt_pack_gs2, egt_revive,
	egt_unlock_endless, egt_upgrade_bird_to_max, egt_upgrade_weapon_to_max, egt_roulette
}
