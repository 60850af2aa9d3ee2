/*
 * Declares a DialogFragment subclass that adds nothing to its parent.
 */
package com.pelvitec.biology_10;

import androidx.fragment.app.DialogFragment;

public class NoticeDialogFragment extends DialogFragment {
    }
