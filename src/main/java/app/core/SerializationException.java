package app.core;

import com.badlogic.gdx.utils.StringBuilder;

// Serialisatie
public class SerializationException extends RuntimeException {

	public StringBuilder serializationTrace;

	public SerializationException () {
		super();
	}

	public SerializationException (String message, Throwable cause) {
		super(message, cause);
	}

	public SerializationException (String message) {
		super(message);
	}

	public SerializationException (Throwable cause) {
		// Empty message, so getMessage starts with the trace header and no leading newline.
		super("", cause);
	}

	/**
	 * Adds information to an exception message that indicates the context that is being serialized when the exception
	 * occurred.
	 * 
	 * @param info Used to build a trace of what was being serialized.
	 */
	public void addTrace (String info) {
		if (info == null) throw new IllegalArgumentException("info cannot be null.");
		// Created on first use; every entry starts with a newline, giving one entry per line under
		// the header.
		if (serializationTrace == null) serializationTrace = new StringBuilder(512);
		serializationTrace.append('\n');
		serializationTrace.append(info);
	}

	@Override
	public String getMessage () {
		// Without any trace the message is returned unchanged.
		if (serializationTrace == null) return super.getMessage();
		StringBuilder text = new StringBuilder(512);
		text.append(super.getMessage());
		if (text.length() > 0) text.append('\n');
		text.append("Serialization trace:");
		text.append(serializationTrace);
		return text.toString();
	}
}
