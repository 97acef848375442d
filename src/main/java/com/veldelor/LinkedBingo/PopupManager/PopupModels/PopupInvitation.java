/*
 * Popup payload with an action map and a taken-action field, but no text.
 */
package com.veldelor.LinkedBingo.PopupManager.PopupModels;

import java.io.Serializable;
import java.util.HashMap;

public class PopupInvitation implements IMTPopup, Serializable {
    public HashMap<String, String> PopupActions;
    public String ActionTaken;
}
