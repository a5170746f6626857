/*
 * Toggles a grid photo in the fragment's selection when it is tapped, using the name PhotoAdapter
 * stored in the view's tag. A pick event is logged only when a name is added. The row is rebound
 * so its check mark is redrawn, and a host activity that implements OnSelectionChangedListener
 * receives the new count.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.view.View;

import com.evlalor.camera.selfiecamera.sweet.snap.events.ManageEvents;

class ItemClickListener implements View.OnClickListener {
    final PhotoGridFragment owner;

    ItemClickListener(PhotoGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        String name = (String) view.getTag();
        if (owner.selectedNames.contains(name)) {
            owner.selectedNames.remove(name);
        } else {
            ManageEvents.logDynamicPick();
            owner.selectedNames.add(name);
        }

        owner.adapter.notifyItemChanged(owner.photoNames.indexOf(name));

        if (owner.getActivity() instanceof OnSelectionChangedListener) {
            ((OnSelectionChangedListener) owner.getActivity()).onSelectionChanged(owner.selectedNames.size());
        }
    }
}
