/*
 * A serializable puzzle entry holding an id, its answer and a version number.
 */
package org.lanlavia.guess.share.data;

import java.io.Serializable;

public class GuessItem implements Serializable {
	private static final long serialVersionUID = 3296601209872162454L;
	public String id;
	public String anwser;
	public int version;
}
