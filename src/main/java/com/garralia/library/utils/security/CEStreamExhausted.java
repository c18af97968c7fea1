package com.garralia.library.utils.security;

import java.io.IOException;

/**
 * StreamCodec catches this to end its transform loop normally.
 */
public class CEStreamExhausted extends IOException {

	private static final long serialVersionUID = 1L;

}
