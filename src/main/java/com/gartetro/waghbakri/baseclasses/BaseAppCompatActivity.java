/*
 * A base activity whose two public static lists of SalesInvoiceTrans are shared by every subclass.
 * Because the lists are static, they outlive any one activity instance but are lost when the
 * process ends.
 */
package com.gartetro.waghbakri.baseclasses;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceTrans;

import java.util.ArrayList;

public class BaseAppCompatActivity extends AppCompatActivity {

    private BaseAppCompatActivity mActivity;
    public static ArrayList<SalesInvoiceTrans> selectedProductList = new ArrayList<>();
    public static ArrayList<SalesInvoiceTrans> selectedSRProductList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }
}
