/*
 * Hides the view with the given id, then adds the current item's name to the unlocked filters and
 * saves that set; adding comes before saving so the new name is in what gets saved.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import com.evlalor.camera.selfiecamera.sweet.snap.UnlockedFilterStore;

class HideProgressAndResetTask implements Runnable {
   final FilterDownloadActivity activity;

   HideProgressAndResetTask(FilterDownloadActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.findViewById(2131689650).setVisibility(4);
      UnlockedFilterStore.addUnlockedFilter(this.activity.item.name);
      UnlockedFilterStore.saveUnlockedFilters();
   }
}
