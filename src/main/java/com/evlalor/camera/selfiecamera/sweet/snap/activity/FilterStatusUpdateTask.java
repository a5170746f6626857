/*
 * Updates a filter's lock view and price text on the UI thread and logs which kind of filter was
 * shown. A filter counts as unlocked when its name is in UnlockedFilterStore, and as paid when
 * isfee equals 1.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.widget.TextView;

import com.evlalor.camera.selfiecamera.sweet.snap.FilterStorePage.net.FilterDataStruct.FilterItem;
import com.evlalor.camera.selfiecamera.sweet.snap.UnlockedFilterStore;
import com.evlalor.camera.selfiecamera.sweet.snap.events.FilterClickEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.events.FilterTapEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.events.FilterTouchEvents;

class FilterStatusUpdateTask implements Runnable {
   final FilterDownloadActivity activity;
   final FilterItem item;

   FilterStatusUpdateTask(FilterDownloadActivity activity, FilterItem filterItem) {
      this.activity = activity;
      this.item = filterItem;
   }

   @Override
   public void run() {
      // The view is first made visible (0 is View.VISIBLE). Below it is hidden again (4 is
      // View.INVISIBLE) unless the filter is both paid and still locked.
      this.activity.findViewById(2131689650).setVisibility(0);
      boolean unlocked = UnlockedFilterStore.getUnlockedFilters().contains(this.item.name);
      boolean paid = this.item.isfee == 1;
      if(!unlocked && paid) {
         this.activity.adEnabled = true;
         this.activity.updatePriceIndex();
         FilterTapEvents.logFilterTap(this.item.name);
      } else {
         this.activity.findViewById(2131689650).setVisibility(4);
      }

      // These two logs are independent of each other, so a free filter that is also unlocked logs
      // both a click and a touch.
      if(!paid) {
         FilterClickEvents.logFilterClick(this.item.name);
      }

      if(unlocked) {
         FilterTouchEvents.logFilterTouch(this.item.name);
      }

      ((TextView)this.activity.findViewById(2131689652)).setText(this.activity.prices[FilterDownloadActivity.priceIndex]);
   }
}
