/*
 * Builds three parallel lists from the modules the sign-in screen passed in, keeping only the
 * module IDs it recognises. A tap on a row makes that module the session's current module and then
 * hands over to the landing page. onCreate fills the lists and binds only the names to a plain
 * ListView, so the tapped row's position indexes all three lists. selectModule reads that index,
 * writes the name, ID and role, and when online starts the background fetch of the cash receipt
 * limit without waiting for it.
 */
package com.gartetro.waghbakri.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.AvailableModule;

import java.util.ArrayList;

/**
 * Opened by LoginActivity when the user has more than one module (extra "Module"). The chosen
 * module becomes the session's current module, with its own role, as LoginActivity does for a
 * single module; the landing page then opens, and RESULT_OK tells LoginActivity to close.
 */
public class ModuleSelectionActivity extends AppCompatActivity implements Constants {
    private ModuleSelectionActivity mActivity;
    private Utils utils;

    /**
     * Name, ID and role of each known module, at the same index; an unknown module ID is left out.
     */
    private ArrayList<String> moduleNameList = new ArrayList<>();
    private ArrayList<String> moduleIdList = new ArrayList<>();
    private ArrayList<String> moduleRoleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_selection);
        mActivity = this;
        utils = new Utils();

        // The extra must be present and must hold AvailableModule objects. The bundle and the list
        // are used without a null check, and the cast is unchecked.
        ArrayList<AvailableModule> moduleList = (ArrayList<AvailableModule>) getIntent().getExtras().getSerializable("Module");
        for (int i = 0; i < moduleList.size(); i++) {
            // A null ID or role becomes "" and both are trimmed. An ID padded with spaces still
            // matches below, and a missing one falls through to the skip branch.
            String moduleId = moduleList.get(i).getModuleId() == null ? "" : moduleList.get(i).getModuleId().trim();
            String roleId = moduleList.get(i).getRoleID() == null ? "" : moduleList.get(i).getRoleID().trim();
            // The same module IDs as LoginActivity; either Sales Force Automation ID is stored as
            // the second one.
            if (moduleId.equalsIgnoreCase("74DB1782-585A-4CA8-9B75-71F2576F6289")) {
                moduleNameList.add(getString(R.string.lbl_promoter_tracking));
                moduleIdList.add(moduleId);
            } else if (moduleId.equalsIgnoreCase("CA4A9BC8-C94B-4604-B395-BB97FAEBD135")) {
                moduleNameList.add(getString(R.string.lbl_travel_management));
                moduleIdList.add(moduleId);
            } else if (moduleId.equalsIgnoreCase("8A3F7C85-CC65-4784-966A-0712401D4576")
                    || moduleId.equalsIgnoreCase("23EC0594-60E7-4766-AF5B-55E103696AB3")) {
                moduleNameList.add(getString(R.string.lbl_sales_force_automation));
                moduleIdList.add("23EC0594-60E7-4766-AF5B-55E103696AB3");
            } else {
                // Skipping here also skips the role add below. That is what keeps moduleRoleList
                // the same length as the name and ID lists, so one index reads all three.
                continue;
            }
            // Reached only for a kept module. The role may be "", which selectModule treats as
            // "keep the role already stored at sign-in".
            moduleRoleList.add(roleId);
        }

        ListView lvModules = findViewById(R.id.lvModules);
        // The adapter shows moduleNameList itself, so the row order and the row index match the
        // three lists exactly.
        lvModules.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, moduleNameList));
        lvModules.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectModule(position);
            }
        });
    }

    /**
     * Stores the module at the given index of the list as the current one and opens the landing
     * page. A blank module role falls back to the role of the login response, already stored.
     */
    private void selectModule(int index) {
        // The name stored is the label from the string resources, not the text the server sent.
        SessionManager.setCurrentModule(moduleNameList.get(index));
        SessionManager.setCurrentModuleID(moduleIdList.get(index));
        if (!moduleRoleList.get(index).equalsIgnoreCase("")) {
            SessionManager.setRoleID(moduleRoleList.get(index));
        }

        // Offline, the toast is the only effect: the stored cash limit stays as it was, and the
        // landing page still opens below.
        if (utils.isConnectingToInternet(mActivity)) {
            utils.setGeneralSettings(mActivity, WBTea.res.getString(R.string.lbl_cash_receipt_transaction_limit));
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }

        Intent intent = new Intent(mActivity, LandingPageActivity.class);
        startActivity(intent);
        // The result is set before finish so that it is delivered to the caller when this activity
        // closes.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
