package com.zallador.naturalone.natural.parser;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A source file read in the given encoding; toString() is its text, unchanged.
 */
public class SourceFormat {

	private final String text;

	public SourceFormat(final String pathname, final String encoding) throws IOException {
		text = new String(Files.readAllBytes(Paths.get(pathname)), Charset.forName(encoding));
	}

	@Override
	public String toString() {
		return text;
	}
}
