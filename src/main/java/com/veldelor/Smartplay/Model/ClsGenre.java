/*
 * JSON-mapped genre identified only by its name.
 */
package com.veldelor.Smartplay.Model;

import java.io.Serializable;

public class ClsGenre implements Serializable {
    public String GenreName;
}
