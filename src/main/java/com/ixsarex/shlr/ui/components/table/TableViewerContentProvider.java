package com.ixsarex.shlr.ui.components.table;

import com.ixsarex.shlr.acc.ui.operations.panel.netselect.TableContentProvider;

/**
 * Rows of a table viewer from its input, a List of Object[] rows.
 */
public class TableViewerContentProvider extends TableContentProvider {
}
