package com.zennorel.ads.interf

/**
 * The reward the user earned: its type and amount as the network gives them.
 */
class MiniRewardItem(val type: String, val amount: Int)
