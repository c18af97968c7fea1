package com.garralia.library.utils.security;

import java.io.IOException;

/**
 * A checked IOException subtype that carries only a caller-supplied message.
 */
public class CEFormatException extends IOException {

	private static final long serialVersionUID = 1L;

	public CEFormatException(String s) {
		super(s);
	}

}
