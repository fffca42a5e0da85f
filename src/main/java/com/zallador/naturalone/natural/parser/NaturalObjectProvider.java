package com.zallador.naturalone.natural.parser;

import com.zallador.naturalone.natural.auxiliary.objecttypes.external.ENaturalObjectType;
import com.zallador.naturalone.natural.parser.internal.IObjectProvider;
import com.zallador.naturalone.natural.parser.internal.ISourceOptions;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Reads objects from the folder that the system property parser.objects names (the working
 * directory by default): object NAME of type T is the file NAME.t, with T in lower case, e.g.
 * ADAPT1.adapter. The name is tried as given, then in upper case.
 */
public class NaturalObjectProvider implements IObjectProvider {

	private final Path folder = Paths.get(System.getProperty("parser.objects", "."));

	@Override
	public ISourceOptions getSourceOptions(final String objectName, final ENaturalObjectType objectType) {
		final String extension = "." + objectType.name().toLowerCase();
		Path file = folder.resolve(objectName + extension);
		if (!Files.isRegularFile(file)) {
			file = folder.resolve(objectName.toUpperCase() + extension);
		}
		try {
			final String source = Files.isRegularFile(file) ? Files.readString(file, StandardCharsets.UTF_8) : "";
			return () -> source;
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
