/*
 * Command that holds one popup payload typed only as the IMTPopup interface.
 */
package com.veldelor.LinkedBingo.PopupManager.PopupModels;

import java.io.Serializable;

public class MTCommands implements Serializable {
    public IMTPopup PopupData;
}
