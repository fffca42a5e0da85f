/*
 * Maps an object name and type to a file in one folder and returns its text; a missing file counts
 * as an empty source rather than an error. getDdm builds on getSourceOptions: it parses DDM text
 * with DDM.parse and caches the result, including the absence of a file, for the life of the
 * provider.
 */
package com.zallador.naturalone.natural.parser;

import com.zallador.naturalone.natural.auxiliary.ddm.internal.DDM;
import com.zallador.naturalone.natural.auxiliary.objecttypes.external.ENaturalObjectType;
import com.zallador.naturalone.natural.parser.internal.IObjectProvider;
import com.zallador.naturalone.natural.parser.internal.ISourceOptions;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads objects from the folder that the system property parser.objects names (the working
 * directory by default): object NAME of type T is the file NAME.t, with T in lower case, e.g.
 * ADAPT1.adapter. The name is tried as given, then in upper case. DDMs are read from NAME.ddm once
 * and kept.
 */
public class NaturalObjectProvider implements IObjectProvider {

	/**
	 * The system property is read once, when the provider is created.
	 */
	private final Path folder = Paths.get(System.getProperty("parser.objects", "."));
	private final Map<String, DDM> ddms = new HashMap<>();

	@Override
	public ISourceOptions getSourceOptions(final String objectName, final ENaturalObjectType objectType) {
		// Example: ENaturalObjectType.DDM gives ".ddm".
		final String extension = "." + objectType.name().toLowerCase();
		Path file = folder.resolve(objectName + extension);
		if (!Files.isRegularFile(file)) {
			file = folder.resolve(objectName.toUpperCase() + extension);
		}
		try {
			// The file is read now, not when getSource is called; a read failure becomes an
			// UncheckedIOException.
			final String source = Files.isRegularFile(file) ? Files.readString(file, StandardCharsets.UTF_8) : "";
			return () -> source;
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * The DDM in the plain text form that DDM.parse reads, by upper-case name; null when there is
	 * no such file.
	 *
	 * @throws IllegalArgumentException when the file is not a valid DDM
	 */
	@Override
	public DDM getDdm(final String name) {
		final String key = name.toUpperCase();
		// containsKey rather than get, so a cached null for a missing file is not looked up again.
		if (!ddms.containsKey(key)) {
			final String source = getSourceOptions(name, ENaturalObjectType.DDM).getSource();
			// A parse error stores nothing, so the next call reads and parses the file again;
			// getDdm("emp") and getDdm("EMP") share the key EMP.
			ddms.put(key, source.isEmpty() ? null : DDM.parse(source));
		}
		return ddms.get(key);
	}
}
