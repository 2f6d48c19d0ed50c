/*
 * Supplies the load title, the missing-location message and the load type to UnLoadVanActivity's
 * form. Every field, check and the Next step stay in the parent.
 */
package com.gartetro.waghbakri.sfa.activities;

import com.gartetro.waghbakri.R;

/**
 * Form of a van loading: distributor, van, the location the goods are loaded from, sales executive,
 * beat, cash and remarks; Next opens the van products with type load. UnLoadVanActivity's form with
 * its own title, message and type.
 */
public class LoadVanActivity extends UnLoadVanActivity {

    @Override
    protected int getTitleId() {
        return R.string.lbl_load_van;
    }

    @Override
    protected int getNoLocationMessageId() {
        return R.string.lbl_please_select_load_from_location;
    }

    @Override
    protected int getTypeId() {
        return R.string.lbl_load;
    }
}
