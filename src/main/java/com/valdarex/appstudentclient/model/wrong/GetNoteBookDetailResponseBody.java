/*
 * Serializable type with no fields, so any instance carries no data.
 */
package com.valdarex.appstudentclient.model.wrong;

import java.io.Serializable;

public class GetNoteBookDetailResponseBody implements Serializable {
}
