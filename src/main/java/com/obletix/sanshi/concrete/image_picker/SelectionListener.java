/*
 * Receives a path whose selection should flip, as PickPhotoActivity implements it.
 */
package com.obletix.sanshi.concrete.image_picker;

public interface SelectionListener {
    void onSelectionToggled(String serial);
}
