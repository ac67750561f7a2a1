/*
 * Carries the BonusInfo that BonusUtil posts after a successful bonus check.
 */
package com.cyvinor.user.master.event;

import com.cyvinor.user.master.model.BonusInfo;

public class Event_Check_Bonus {

	public BonusInfo info;

	public Event_Check_Bonus(BonusInfo info) {
		this.info = info;
	}

}
