/*
 * Popup payload with display text, a string-to-string map of actions and a field for the action
 * taken.
 */
package com.veldelor.LinkedBingo.PopupManager.PopupModels;

import java.io.Serializable;
import java.util.HashMap;

public class PopupDefault implements IMTPopup, Serializable {
    public String PopupText;
    public HashMap<String, String> PopupActions;
    public String ActionTaken;
}
