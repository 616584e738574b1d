/*
 * Builds message panels in a throwaway Shell and checks them by walking their widget trees. The
 * tests cover which radios are on after one message replaces another, that missing fields are
 * emptied, and that a null query result is taken without an exception.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.message;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.db.resultdata.HandledMessageInfo;
import com.ixsarex.shlr.acc.util.wrap.unpack.HandlingMsgInfo;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

class HandingMsgInfoPanelTest {

	@Test
	void eachShownMessageLeavesOnlyItsOwnPriorityAndReportRadiosOn() {
		Shell shell = new Shell(Display.getDefault());
		try {
			HandingMsgInfoPanel panel = new HandingMsgInfoPanel(shell, SWT.NONE);
			panel.showHandlingMsgInfo(message(1, 1));
			// In SWT, setSelection on a radio doesn't turn off the others in its group. Showing a
			// high-priority, report-yes message first therefore checks that each show also clears
			// the radios it didn't pick.
			panel.showHandlingMsgInfo(message(0, 0));
			assertEquals(List.of(ResTools.getString("radio_general"), ResTools.getString("BUTTON_NO")), selectedRadios(panel));
			panel.showHandlingMsgInfo(message(1, 1));
			assertEquals(List.of(ResTools.getString("radio_hight"), ResTools.getString("BUTTON_YES")), selectedRadios(panel));
		} finally {
			shell.dispose();
		}
	}

	@Test
	void aSentMessageWithoutOriginTypeOrReferenceShowsThemEmpty() {
		Shell shell = new Shell(Display.getDefault());
		try {
			HandSendCurrentMsgInfoPanel panel = new HandSendCurrentMsgInfoPanel(shell, SWT.NONE);
			HandledMessageInfo first = new HandledMessageInfo();
			first.setMsgOrigin("1");
			first.setMessageType("2");
			first.setMsgRef("7");
			panel.showHandledMsgInfo(first);
			// The empty second message must empty every Text that the first one filled, so no old
			// origin, type or reference stays on screen.
			panel.showHandledMsgInfo(new HandledMessageInfo());
			assertEquals(List.of(), shownTexts(panel));
		} finally {
			shell.dispose();
		}
	}

	@Test
	void aQueryThatGetsNoReplyThrowsNothing() {
		Shell shell = new Shell(Display.getDefault());
		try {
			// The test passes just by returning.
			new QueryHandingMsgPanel(shell, SWT.NONE).dealResult(null);
		} finally {
			shell.dispose();
		}
	}

	private static List<String> shownTexts(Composite parent) {
		List<String> texts = new ArrayList<String>();
		for (Control child : parent.getChildren()) {
			// An empty Text is skipped, so an empty result means every Text in the tree is blank.
			if (child instanceof Text && !((Text) child).getText().isEmpty()) {
				texts.add(((Text) child).getText());
			} else if (child instanceof Composite) {
				texts.addAll(shownTexts((Composite) child));
			}
		}
		return texts;
	}

	/**
	 * Only the priority and the report flag are set; every other field keeps its default.
	 */
	private static HandlingMsgInfo message(int priority, int reportFlag) {
		HandlingMsgInfo info = new HandlingMsgInfo();
		info.setMsgPriority(priority);
		info.setReportFlag(reportFlag);
		return info;
	}

	private static List<String> selectedRadios(Composite parent) {
		List<String> texts = new ArrayList<String>();
		for (Control child : parent.getChildren()) {
			// Button also covers push and check buttons, hence the RADIO style test.
			if (child instanceof Button && (child.getStyle() & SWT.RADIO) != 0 && ((Button) child).getSelection()) {
				texts.add(((Button) child).getText());
			} else if (child instanceof Composite) {
				texts.addAll(selectedRadios((Composite) child));
			}
		}
		return texts;
	}
}
