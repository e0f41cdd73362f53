/*
 * Abstract DashboardActivity base whose subclasses also handle list item clicks.
 */
package com.mivorio.dev649829.app700962;

import android.widget.AdapterView;

public abstract class ActionBarListDashboardActivity extends DashboardActivity implements AdapterView.OnItemClickListener {
}
