/*
 * Keeps one optional Date and shows it in a read-only Text beside an arrow button. The button
 * opens a modal popup holding an SWT calendar. Picking a day there, or pressing Delete or
 * Backspace in the text, goes through setDate, which updates the date and the text together. The
 * popup does not block: openCalendar returns at once, and the picked day arrives later through its
 * listener.
 */
package com.ixsarex.shlr.acc.ui.custom.datechooser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A date field: the arrow button opens a calendar to pick a day, shown as yyyy-MM-dd; Delete or
 * Backspace clears it. No date gives the text "".
 */
public class DatePickerCombo extends Composite {
	private Text text;

	private Date date;

	public DatePickerCombo(Composite parent, int style) {
		super(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 0;
		setLayout(gridLayout);
		// The caller's style goes to the text, not to the composite, and READ_ONLY is always
		// added, so a date can't be typed in; the key listener is the only way to clear it.
		text = new Text(this, style | SWT.READ_ONLY);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		text.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.keyCode == SWT.DEL || e.keyCode == SWT.BS) {
					setDate(null);
				}
			}
		});
		Button button = new Button(this, SWT.ARROW | SWT.DOWN);
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				openCalendar();
			}
		});
	}

	public String getText() {
		return text.getText();
	}

	/**
	 * The chosen day at local midnight, or null.
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * setDate is the only place that writes date and text, so the two always agree; null gives the
	 * empty text.
	 */
	private void setDate(Date date) {
		this.date = date;
		text.setText(date == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(date));
	}

	private void openCalendar() {
		final Shell popup = new Shell(getShell(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		popup.setLayout(new GridLayout());
		final DateTime calendar = new DateTime(popup, SWT.CALENDAR);
		// One Calendar both loads the current date into the popup and builds the picked one.
		// DateTime and Calendar both count months from 0, so no offset is needed.
		final Calendar cal = Calendar.getInstance();
		if (date != null) {
			cal.setTime(date);
			calendar.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		}
		Button okButton = new Button(popup, SWT.PUSH);
		okButton.setText(IDialogConstants.OK_LABEL);
		okButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
		Listener pick = new Listener() {
			public void handleEvent(Event event) {
				// clear() drops the time of day left over from getInstance or from the old date,
				// so the result falls at local midnight.
				cal.clear();
				cal.set(calendar.getYear(), calendar.getMonth(), calendar.getDay());
				setDate(cal.getTime());
				popup.dispose();
			}
		};
		calendar.addListener(SWT.DefaultSelection, pick);
		okButton.addListener(SWT.Selection, pick);
		popup.pack();
		// The popup opens just below the field's lower-left corner, in screen coordinates.
		popup.setLocation(toDisplay(0, getSize().y));
		popup.open();
	}
}
