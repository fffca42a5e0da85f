/*
 * Caches the parameter fields of the maps and adapters of one object provider and checks a
 * program's fields against them. getMapParms strips the quotes from the name token, keys the cache
 * by object type and upper-cased name, and on the first request either stores null, when the
 * provider's source is empty, or parses the object with GetParameter. MapParms.check then looks
 * each parameter up by symbol in the calling program's symbol store and reports missing or
 * mismatching ones at the name token.
 */
package com.zallador.naturalone.natural.parser.rules.mapparms;

import com.zallador.naturalone.natural.auxiliary.objecttypes.external.ENaturalObjectType;
import com.zallador.naturalone.natural.parser.NaturalParser;
import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.ast.internal.INaturalASTNode;
import com.zallador.naturalone.natural.parser.exceptions.ExcParserException;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.IMessageListener;
import com.zallador.naturalone.natural.parser.internal.IObjectProvider;
import com.zallador.naturalone.natural.parser.internal.IPosition;
import com.zallador.naturalone.natural.parser.internal.NatMessages;
import com.zallador.naturalone.natural.parser.internal.ThreadData;
import com.zallador.naturalone.natural.parser.rules.fmtlen.util.internal.IFmtLen;
import com.zallador.naturalone.natural.parser.rules.share.EObjKind;
import com.zallador.naturalone.natural.parser.syt.ISymbolFieldNode;
import com.zallador.naturalone.natural.parser.syt.ISymbolNode;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.util.GetParameter;
import com.zallador.naturalone.natural.parser.util.Identifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The map parameters of one object provider: the parameters of each object it holds are read
 * once, with GetParameter, and kept by type and name.
 */
public class MapParmsContainer implements IMapParmsContainer {

	/**
	 * Used only to test whether the object has source; reading its parameters goes through
	 * GetParameter.
	 */
	private final IObjectProvider objectProvider;
	/**
	 * A null value caches the absence of an object, which is why containsKey, not get, decides
	 * whether to load it again.
	 */
	private final Map<String, IMapParms> mapParms = new HashMap<>();

	public MapParmsContainer(final IObjectProvider objectProvider) {
		this.objectProvider = objectProvider;
	}

	@Override
	public IMapParms getMapParms(final RuleData ruleData, final Token mapNameToken,
			final ENaturalObjectType objectType) throws Exception {
		final String image = mapNameToken.getImage();
		// Drops the first and last characters, the quotes of the constant: 'MAP1' gives MAP1, with
		// its case kept for the provider.
		final String name = image.substring(1, image.length() - 1);
		// Upper-casing lets 'map1' and 'MAP1' share one entry; Locale.ROOT keeps that independent
		// of the default locale.
		final String key = objectType + " " + name.toUpperCase(Locale.ROOT);
		if (!mapParms.containsKey(key)) {
			mapParms.put(key, objectProvider.getSourceOptions(name, objectType).getSource().isEmpty() ? null
					: new MapParms(readParameters(ruleData, name, objectType)));
		}
		return mapParms.get(key);
	}

	/**
	 * The object's parameters; the thread data of the running parse is kept around their parse.
	 */
	private static INaturalASTNode[] readParameters(final RuleData ruleData, final String name,
			final ENaturalObjectType objectType) throws Exception {
		// The nested parse may change these per-thread values, so they are saved here and put back
		// in finally, even when it throws, for the running parse to continue.
		final ThreadData threadData = ThreadData.get();
		final NaturalParser naturalParser = threadData.getNaturalParser();
		final IPosition includePosition = threadData.getIncludePosition();
		final ArrayList<IMessageListener> messageListeners = threadData.getMessageListeners();
		final boolean isParseActive = threadData.isParseActive();
		try {
			return new GetParameter(ruleData.getNaturalParser()).parse(name, objectType);
		} finally {
			threadData.setNaturalParser(naturalParser);
			threadData.setIncludePosition(includePosition);
			threadData.setMessageListeners(messageListeners);
			threadData.setParseActive(isParseActive);
		}
	}

	/**
	 * The parameter fields of one object.
	 */
	private static final class MapParms implements IMapParms {

		private final INaturalASTNode[] parameters;

		MapParms(final INaturalASTNode[] parameters) {
			this.parameters = parameters;
		}

		/**
		 * A parameter that the program does not define gives 0285; one that it defines with
		 * another format, length or precision gives 0936.
		 */
		@Override
		public void check(final RuleData ruleData, final Token mapNameToken, final EObjKind objKind)
				throws ExcParserException {
			// Every node is cast to ISymbolFieldNode, so GetParameter must return only field
			// nodes.
			for (INaturalASTNode node : parameters) {
				final ISymbolFieldNode parameter = (ISymbolFieldNode) node;
				// The text names the kind in lower case and the symbol: for a kind whose name is
				// MAP and a symbol #A it reads (map parameter #A).
				final String text = "(" + objKind.name().toLowerCase(Locale.ROOT) + " parameter "
						+ parameter.getSymbol() + ")";
				final List<ISymbolNode> fields = ruleData.getUserData().getSymbolTable().getSymbolStore()
						.get(new Identifier(parameter.getSymbol()));
				if (fields == null) {
					NatMessages.addMessage(EMsg.NAT_E_0285_Field_reference_error_reference_invalid_or_missing, text,
							mapNameToken, false);
				} else if (fields.stream().noneMatch(field -> field instanceof ISymbolFieldNode
						&& isSameFormat(((ISymbolFieldNode) field).getFmtLen(), parameter.getFmtLen()))) {
					NatMessages.addMessage(EMsg.NAT_E_0936_Format_length_conflict_in_parameter, text, mapNameToken,
							false);
				}
			}
		}

		private static boolean isSameFormat(final IFmtLen field, final IFmtLen parameter) {
			// Compares format, length and fraction only, so A10 against A10 passes while N7.2
			// against P7.2 or N7.2 against N7.3 fails.
			return field.getFormat() == parameter.getFormat() && field.getLength() == parameter.getLength()
					&& field.getFrac() == parameter.getFrac();
		}
	}
}
