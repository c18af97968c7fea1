/*
 * Runs a chunked stream transformation. transform wraps the input in a PushbackInputStream, calls
 * onStart, then repeatedly asks readChunkLength for a length and passes processChunk slices of at
 * most getBlockSize bytes, calling onChunkEnd after each chunk. The loop ends only when
 * processChunk throws CEStreamExhausted, after which onEnd runs; other IOExceptions propagate
 * without onEnd. Subclasses supply the sizes and override the hooks, and the default processChunk
 * throws at once.
 */
package com.garralia.library.utils.security;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.nio.ByteBuffer;

public abstract class StreamCodec {
	
	protected void onStart(PushbackInputStream in, OutputStream out) throws IOException {
		
	}
	
	protected void onEnd(PushbackInputStream in, OutputStream out) throws IOException {
		
	}

	protected int readChunkLength(PushbackInputStream in, OutputStream out) throws IOException {
		return getChunkSize();
	}
	
	protected void onChunkEnd(PushbackInputStream in, OutputStream out) throws IOException {
		
	}
	
	protected void processChunk(PushbackInputStream in, OutputStream out, int chunksize) throws IOException {
		throw new CEStreamExhausted();
	}
	
	protected abstract int getBlockSize();

	protected abstract int getChunkSize();
	
	/**
	 * Fills up to len bytes one at a time, returning len when full, the count read if the stream
	 * ends midway, or -1 if it ends before the first byte; for example, with len 4 and two bytes
	 * left, it returns 2.
	 */
	protected int readBlock(InputStream in, byte[] inbuf, int off, int len) throws IOException {
		int result = len;
		for (int i = 0; i < len; ++i) {
			int ich = in.read();
			if (ich == -1) {
				result = (i != 0) ? i : -1;
				break;
			}
			inbuf[i + off] = (byte) ich;
		}
		return result;
	}

	public void transform(InputStream in, OutputStream out) throws IOException {
		PushbackInputStream inb = new PushbackInputStream(in);
		onStart(inb, out);
		try {
			int done = 0;
			for (;;) {
				int len = readChunkLength(inb, out);
				int chunkDone = 0;
				// Splits a chunk into full blocks, leaving the last slice to the check below. With
				// length 10 and block size 4, it handles slices at 0 and 4, then passes the
				// remaining 2.
				for (; chunkDone + getBlockSize() < len; chunkDone += getBlockSize()) {
					processChunk(inb, out, getBlockSize());
					done += getBlockSize();
				}
				// An exact fit passes one last full block; otherwise the remainder, which is 0 or
				// less for a chunk length of 0 or less, is passed as is.
				if (chunkDone + getBlockSize() == len) {
					processChunk(inb, out, getBlockSize());
					done += getBlockSize();
				} else {
					processChunk(inb, out, len - chunkDone);
					done += len - chunkDone;
				}
				onChunkEnd(inb, out);
			}
		} catch (CEStreamExhausted e) {
			// This is kind of like an EOF for us, so treat it as normal
		}
		onEnd(inb, out);
	}

	public byte[] processString(String s) throws IOException {
		byte[] chars = new byte[s.length()];
		// This String.getBytes overload keeps only the low eight bits of each char, giving exactly
		// one byte per character.
		s.getBytes(0, s.length(), chars, 0);
		ByteArrayInputStream in = new ByteArrayInputStream(chars);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		transform(in, out);
		return out.toByteArray();
	}

	public byte[] processStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		transform(in, out);
		return out.toByteArray();
	}

	public ByteBuffer toByteBuffer(String s) throws IOException {
		return ByteBuffer.wrap(processString(s));
	}

	public ByteBuffer toByteBuffer(InputStream in) throws IOException {
		return ByteBuffer.wrap(processStream(in));
	}

}
