/*
 * Popup payload that carries only a message string.
 */
package com.veldelor.LinkedBingo.PopupManager.PopupModels;

import java.io.Serializable;

public class PopupDefaultToast implements IMTPopup, Serializable {
    public String Message;
}
