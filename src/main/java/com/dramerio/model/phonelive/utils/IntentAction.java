/*
 * Intent constants for the phone-live module; each nested interface extends its shared
 * counterpart, so callers see the inherited constants plus these additions.
 */
package com.dramerio.model.phonelive.utils;

public interface IntentAction {
	public interface FLAG extends com.dramerio.model.thridpart.utils.IntentAction.FLAG {

	}

	public interface KEY extends com.dramerio.model.thridpart.utils.IntentAction.KEY {

	}


	public interface CODE extends com.dramerio.model.thridpart.utils.IntentAction.CODE {
		
	}

	public interface ACTION extends com.dramerio.model.thridpart.utils.IntentAction.ACTION {
		/**
		 * Action string PhoneLiveFindView uses to open the phone-live create screen.
		 */
		String PHONELIVE_CREAT = "com.dramerio.view.activity.action.PhoneLiveCreateActivity";
        }

	public interface PLAN_STATUS {
		int OFF = 0;
		int ON = 1;
	}

}
