/*
 * Marker interface for popup payloads; GsonAdapter restores their concrete class from the saved
 * class name.
 */
package com.veldelor.LinkedBingo.PopupManager.PopupModels;

public interface IMTPopup {
}
