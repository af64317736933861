/*
 * A Serializable type with no fields, so it carries no data of its own.
 */
package com.valdarex.appstudentclient.modules.wrong.entity.response;

import java.io.Serializable;

public class GetNoteBookDetailResponseBody implements Serializable {
}
