/*
 * Turns a DEFINE DATA statement into symbol table entries and a syntax tree node. prDEFINE places
 * the statement node and then runs one Section per LOCAL, PARAMETER or INDEPENDENT keyword. A
 * Section reads one level-numbered line at a time and sends it to the redefine, filler, view
 * field, field, view or group path. Every path returns the first token of the next line, which
 * drives the loop. The Section field previous (the definition added last) and the shared
 * SymbolTable decide where each new line hangs. The token sets built in init are the ones these
 * methods ask the tokenizer for, so init must have run first.
 */
package com.zallador.naturalone.natural.parser.rules;

import com.zallador.naturalone.natural.auxiliary.ddm.internal.DDM;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.Field;
import com.zallador.naturalone.natural.auxiliary.parser.internal.EConsoleColor;
import com.zallador.naturalone.natural.parser.ESymbolNodeType;
import com.zallador.naturalone.natural.parser.ParserSwitches;
import com.zallador.naturalone.natural.parser.Partition;
import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.api.definedata.external.INaturalDataSection.EDataSectionType;
import com.zallador.naturalone.natural.parser.ast.NaturalASTStatementNode;
import com.zallador.naturalone.natural.parser.exceptions.ExcParserException;
import com.zallador.naturalone.natural.parser.exceptions.ExcSymbolTable;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenDefException;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenException;
import com.zallador.naturalone.natural.parser.external.EFormat;
import com.zallador.naturalone.natural.parser.internal.AbstractEventConsoleListener;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.EParserSwitches;
import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.internal.NatMessages;
import com.zallador.naturalone.natural.parser.syt.ISymbolNode;
import com.zallador.naturalone.natural.parser.syt.SymbolBaseData;
import com.zallador.naturalone.natural.parser.syt.SymbolDDMFieldNode;
import com.zallador.naturalone.natural.parser.syt.SymbolDDMGroupNode;
import com.zallador.naturalone.natural.parser.syt.SymbolFieldNode;
import com.zallador.naturalone.natural.parser.syt.SymbolGroupNode;
import com.zallador.naturalone.natural.parser.syt.SymbolRedefineNode;
import com.zallador.naturalone.natural.parser.syt.SymbolRootNode;
import com.zallador.naturalone.natural.parser.syt.SymbolTable;
import com.zallador.naturalone.natural.parser.syt.SymbolViewNode;
import com.zallador.naturalone.natural.parser.tokenizer.ETF;
import com.zallador.naturalone.natural.parser.tokenizer.IParserRule;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDefSet;
import com.zallador.naturalone.natural.parser.tokenizer.Tokenizer;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.userdef.ArrayDimensionDefinition;
import com.zallador.naturalone.natural.parser.userdef.DimensionDefinition;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.StatementList;
import com.zallador.naturalone.natural.parser.util.Console;
import com.zallador.naturalone.natural.parser.util.ISemanticData;
import com.zallador.naturalone.natural.parser.util.InitFrame;

/**
 * DEFINE DATA with LOCAL, PARAMETER and INDEPENDENT sections, up to END-DEFINE. Each section is a
 * ROOT of the symbol table, and its level-numbered definitions are added to it: fields such as
 * (A10), (N7.2) or (A) DYNAMIC, arrays (A10/1:5) or (N3/10,1:2), named constants
 * {@code (A3) CONST <'ABC'>}, {@code INIT <'X'>}, parameters BY VALUE, groups, groups with
 * occurrences (1:3) that their fields take first, REDEFINE with FILLER nX, and views "V VIEW OF ddm"
 * whose fields (and C* counts) take their format from the DDM unless one is written. A syntax error
 * ends the statement (0243, or 0163 where a level number is missing); a wrong definition is reported
 * and the parse goes on.
 */
public class DDefineData {

    /**
     * Registers the named token sets the rule asks the tokenizer for. A set may list another set:
     * S_DEFINE_DATA_FIELD and S_DEFINE_DATA_AFTER_FORMAT contain S_DEFINE_DATA_ELEMENT, which
     * contains S_DEFINE_DATA_SECTION. So a section keyword or END-DEFINE can end a line wherever
     * the next line may start.
     */
    public static void init() throws ExcTokenDefException {
        InitFrame frame = InitFrame.enter();

        // Section turns the keyword's EToken name into an EDataSectionType with valueOf, so these
        // three tokens must keep the names of that enum's constants.
        new TokenDefSet(EToken.S_DEFINE_DATA_SECTION, EToken.LOCAL, EToken.PARAMETER, EToken.INDEPENDENT);
        // What may start a line of a section. A name is taken too, to report its missing level.
        new TokenDefSet(EToken.S_DEFINE_DATA_ELEMENT, EToken.R_UNSIGNED_INTEGER_NUMBER, EToken.S_DEFINE_DATA_SECTION,
                EToken.SK_END_DEFINE, EToken.R_IDENTIFIER, EToken.R_AIV_IDENTIFIER);
        // REDEFINE and FILLER lead parseDefinition to their own paths. C-variables are taken so
        // they can be used in views and reported elsewhere.
        new TokenDefSet(EToken.S_DEFINE_DATA_NAME, EToken.REDEFINE, EToken.FILLER, EToken.R_IDENTIFIER,
                EToken.R_C_VARIABLE);
        // In an INDEPENDENT section only AIV names or REDEFINE may follow a level; FILLER and C*
        // names do not match here.
        new TokenDefSet(EToken.S_DEFINE_DATA_INDEPENDENT_NAME, EToken.REDEFINE, EToken.R_AIV_IDENTIFIER);
        // After a name: a format, a view, or the next line (the name is a group).
        new TokenDefSet(EToken.S_DEFINE_DATA_FIELD, EToken.LPARENTHESIS, EToken.VIEW, EToken.S_DEFINE_DATA_ELEMENT);
        // After the name of a view field: its occurrences or format, or the next line.
        new TokenDefSet(EToken.S_DEFINE_DATA_VIEW_FIELD, EToken.LPARENTHESIS, EToken.S_DEFINE_DATA_ELEMENT);
        // Right after the format: a slash starts the dimensions, which parseDimensions reads up to
        // and including ")"; otherwise ")" closes the format.
        new TokenDefSet(EToken.S_DEFINE_DATA_FORMAT_END, EToken.SLASH, EToken.RPARENTHESIS);
        // Containing S_DEFINE_DATA_ELEMENT lets a field with no option end its line; parseField
        // then keeps this token as the next line's start.
        new TokenDefSet(EToken.S_DEFINE_DATA_AFTER_FORMAT, EToken.DYNAMIC, EToken.CONST, EToken.INIT,
                EToken.BY, EToken.S_DEFINE_DATA_ELEMENT);
        // The literals that parseField accepts between "<" and ">" after CONST or INIT; the value
        // token is read but not stored.
        new TokenDefSet(EToken.S_DEFINE_DATA_CONSTANT, EToken.R_STRING, EToken.R_HEX_STRING, EToken.R_UNICODE_STRING,
                EToken.R_UNSIGNED_INTEGER_NUMBER, EToken.R_SIGNED_INTEGER_NUMBER, EToken.R_DECIMAL_NUMBER, EToken.R_DATE,
                EToken.R_TIME, EToken.TRUE, EToken.FALSE);
        // After a bound, a colon means "l:u". A comma or ")" (through S_DEFINE_DATA_DIMENSION_END)
        // means the number was the upper bound of "1:n".
        new TokenDefSet(EToken.S_DEFINE_DATA_BOUND_END, EToken.COLON, EToken.S_DEFINE_DATA_DIMENSION_END);
        new TokenDefSet(EToken.S_DEFINE_DATA_DIMENSION_END, EToken.COMMA, EToken.RPARENTHESIS);

        // Closes the frame opened at the start, after all sets are registered.
        frame.leave();
    }

    /**
     * DEFINE DATA: the sections up to END-DEFINE. The statement is a node of the syntax tree root,
     * placed where the data nodes go, with the ROOT of each section as a child.
     */
    public static final IParserRule prDEFINE = new ParserRuleTemplate() {

        @Override
        public String getRuleName() {
            return "DDefineData.prDEFINE";
        }

        // Entered with DEFINE as the tokenizer's last token; returns only when END-DEFINE has been
        // read as a section start.
        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... parameters) throws Exception {
            final Tokenizer tokenizer = ruleData.getTokenizer();
            final Token defineToken = tokenizer.getLastToken();
            // Set before any further token is read, so a syntax error from here on is reported as
            // 0243.
            ruleData.getUserData().setNatMessage(EMsg.NAT_E_0243_Syntax_error_in_Define_Data);
            StatementList.addDefaultStatement(ruleData, EStatement.DEFINE_DATA);
            // DATA must follow DEFINE directly.
            tokenizer.getNextTokenETokenETF(EToken.DATA);

            // The statement node spans the DEFINE token, which gives its partition and position.
            final NaturalASTStatementNode statementNode = new NaturalASTStatementNode(Section.partition(defineToken),
                    defineToken);
            // Inserts at the index the user data tracks and moves it on by one. With index 2, this
            // node goes to child 2 and the next data node to child 3, keeping data nodes in source
            // order.
            final int index = ruleData.getUserData().getIndexOfNaturalASTRootNodeChild();
            ruleData.getUserData().getNaturalASTRootNode().addChild(index, statementNode);
            ruleData.getUserData().setIndexOfNaturalASTRootNodeChild(index + 1);
            // Registers the statement node with the symbol table before any section ROOT is added
            // below it.
            ruleData.getUserData().getSymbolTable().addDefineDataRootNode(statementNode);

            // The first token must be a section keyword. After that, each Section.parse returns
            // the token that ends its definitions, which is either the next section keyword or
            // END-DEFINE.
            Token token = tokenizer.getNextTokenETokenETF(EToken.S_DEFINE_DATA_SECTION);
            while (token.getId() != EToken.SK_END_DEFINE) {
                token = new Section(ruleData, statementNode, token).parse();
            }
            return null;
        }
    };

    /**
     * One section: its ROOT and its definitions. The definition added last decides where the
     * next one can hang.
     */
    private static final class Section {

        /**
         * Holds the state of one section; a new Section is built for each section keyword.
         */
        private final RuleData ruleData;
        private final Tokenizer tokenizer;
        private final SymbolTable symbolTable;
        private final EDataSectionType dataSectionType;
        /**
         * The definition added last; findParent walks up its parents. REDEFINE sets it as well,
         * and FILLER never does.
         */
        private ISymbolNode previous;
        /**
         * The DDM of the most recent VIEW in this section. It is null before any view or when the
         * DDM was not found; getFieldInDdm then returns null.
         */
        private DDM ddm;

        /**
         * Builds the section's ROOT at level 0 with 0 bytes, hangs it under the statement node and
         * adds it to the symbol table. It becomes previous, so a level-1 line finds it as parent
         * (0 = 1 - 1).
         */
        Section(final RuleData ruleData, final NaturalASTStatementNode statementNode, final Token sectionToken)
                throws ExcSymbolTable {
            this.ruleData = ruleData;
            this.tokenizer = ruleData.getTokenizer();
            this.symbolTable = ruleData.getUserData().getSymbolTable();
            this.dataSectionType = EDataSectionType.valueOf(sectionToken.getId().name());
            final SymbolRootNode root = new SymbolRootNode(
                    baseData(ESymbolNodeType.ROOT, 0, sectionToken.getImage(), 0), this.dataSectionType,
                    partition(sectionToken), sectionToken);
            statementNode.addChild(root);
            this.symbolTable.addSymbol(root);
            this.previous = root;
        }

        /**
         * Parses the definitions; returns the token after them: the next section or END-DEFINE.
         */
        Token parse() throws Exception {
            // Only a level number continues the loop. A section keyword, END-DEFINE or a name
            // without a level ends this section.
            Token token = readElement();
            while (token.getId() == EToken.R_UNSIGNED_INTEGER_NUMBER) {
                // The level is the number's image, e.g. "2" gives level 2.
                token = parseDefinition(Integer.parseInt(token.getImage()));
            }
            return token;
        }

        /**
         * Reads the start of the next line.
         */
        private Token readElement() throws ExcTokenException, ExcParserException {
            return checkElement(this.tokenizer.getNextTokenETokenETF(EToken.S_DEFINE_DATA_ELEMENT));
        }

        /**
         * The start of the next line as read; a name there lacks its level number.
         */
        private static Token checkElement(final Token token) throws ExcParserException {
            // The name is only reported. It is returned unchanged, so Section.parse stops because
            // the token is not a level number.
            if ((token.getId() == EToken.R_IDENTIFIER) || (token.getId() == EToken.R_AIV_IDENTIFIER)) {
                NatMessages.addMessage(EMsg.NAT_E_0163_Specification_of_level_missing_in_DEFINE_DATA_statement,
                        token.getImage(), token, true);
            }
            return token;
        }

        /**
         * One definition after its level number; returns the start of the next line.
         */
        private Token parseDefinition(final int level) throws Exception {
            // The allowed names depend on the section: an INDEPENDENT section needs AIV names.
            final Token nameToken = this.tokenizer.getNextTokenETokenETF(
                    this.dataSectionType == EDataSectionType.INDEPENDENT ? EToken.S_DEFINE_DATA_INDEPENDENT_NAME
                            : EToken.S_DEFINE_DATA_NAME);
            // REDEFINE is handled before findParent, since the symbol table places the
            // redefinition by its level and name.
            if (nameToken.getId() == EToken.REDEFINE) {
                return parseRedefine(level);
            }
            // findParent runs before the FILLER check, so a FILLER gets the same level checks as a
            // named definition.
            final ISymbolNode parent = findParent(level, nameToken);
            if (nameToken.getId() == EToken.FILLER) {
                return parseFiller(level, nameToken);
            }
            // The fields that redefine a view field are program fields.
            if (parent.getParentOnLevel1().isView() && !this.symbolTable.isWithinRedefinition(level)) {
                return parseViewField(level, nameToken);
            }
            // A C* name outside a view is reported and then parsed like any other field name.
            if (nameToken.getId() == EToken.R_C_VARIABLE) {
                NatMessages.addMessage(EMsg.NAT_E_0166_Invalid_variable_definition_in_DEFINE_DATA_ststement,
                        nameToken.getImage() + " outside a view", nameToken, true);
            }
            final Token token = this.tokenizer.getNextTokenETokenETF(EToken.S_DEFINE_DATA_FIELD);
            // "(" followed by a number starts a group's dimensions, e.g. "1 #G (1:3)". "("
            // followed by a format, e.g. "(A10)", starts a field.
            final boolean isArray = (token.getId() == EToken.LPARENTHESIS) && isDimensionNext();
            if ((token.getId() == EToken.LPARENTHESIS) && !isArray) {
                return parseField(level, nameToken, false);
            }
            if (token.getId() == EToken.VIEW) {
                return parseView(level, nameToken);
            }
            // Reached for a group. Either "(" plus a number was read, or the token already starts
            // the next line. Group nodes carry 0 bytes.
            final SymbolGroupNode group = new SymbolGroupNode(
                    baseData(ESymbolNodeType.GROUP, level, nameToken.getImage(), 0), partition(nameToken), nameToken);
            // With isArray the number after "(" was unread, so parseDimensions reads "1:3)"
            // itself.
            group.setArrayDimensionDefinition(parseDimensions(level, isArray));
            add(group, nameToken);
            // An array group had its ")" consumed, so the next line is read. Otherwise the token
            // read after the name already is that line's start.
            return isArray ? readElement() : checkElement(token);
        }

        /**
         * After "(": true when a number follows, which starts dimensions, not a format.
         */
        private boolean isDimensionNext() throws ExcTokenException {
            // Reads ahead without an exception when no number follows; a number is put back so
            // parseDimensions reads it again.
            final boolean isNumber = this.tokenizer.getNextTokenETokenETF(EToken.R_UNSIGNED_INTEGER_NUMBER,
                    ETF.NO_THROW_EXCEPTION) != null;
            if (isNumber) {
                this.tokenizer.unreadLastToken();
            }
            return isNumber;
        }

        /**
         * The open definition that a definition on the level hangs under: one on the level above
         * that is no field.
         */
        private ISymbolNode findParent(final int level, final Token nameToken) throws ExcParserException {
            // Level 0 belongs to the section ROOT, so a definition on it is reported.
            if (level == 0) {
                NatMessages.addMessage(EMsg.NAT_E_0166_Invalid_variable_definition_in_DEFINE_DATA_ststement,
                        "level 0", nameToken, true);
            }
            // Walks up from the definition added last until a level below the new one. With
            // previous "2 #B" under "1 #A", a new level 2 skips #B (2 >= 2) and stops at #A (1).
            ISymbolNode parent = this.previous;
            while (parent.getLevelNumber() >= level) {
                parent = (ISymbolNode) parent.getParent();
            }
            // A skipped level is reported, yet the definition still hangs under the node found.
            // For example, level 3 right after level 1 gets the level-1 node as parent.
            if (parent.getLevelNumber() != level - 1) {
                NatMessages.addMessage(EMsg.NAT_E_0163_Specification_of_level_missing_in_DEFINE_DATA_statement,
                        "level " + (level - 1) + " is missing before " + nameToken.getImage(), nameToken, true);
            }
            // A field as parent, e.g. "2 #X" after "1 #F (A5)", is reported; the field is still
            // returned as the parent.
            if (parent.isField()) {
                NatMessages.addMessage(EMsg.NAT_E_0166_Invalid_variable_definition_in_DEFINE_DATA_ststement,
                        parent.getSymbol() + " is no group", nameToken, true);
            }
            return parent;
        }

        /**
         * {@code (format[/dimensions]) [DYNAMIC | CONST <value> | INIT <value> | BY VALUE]} after the
         * name. A view field with a format other than its DDM field's takes the format written.
         */
        private Token parseField(final int level, final Token nameToken, final boolean isViewField) throws Exception {
            // The format and length as one token, e.g. "A10", "N7.2" or "A".
            final Token formatToken = this.tokenizer.getNextTokenETokenETF(EToken.R_FORMAT_LENGTH);
            Token token = this.tokenizer.getNextTokenETokenETF(EToken.S_DEFINE_DATA_FORMAT_END);
            // Also called without a slash, so a field inside an array group gets the group's
            // dimensions.
            final ArrayDimensionDefinition dimensions = parseDimensions(level, token.getId() == EToken.SLASH);
            token = this.tokenizer.getNextTokenETokenETF(EToken.S_DEFINE_DATA_AFTER_FORMAT);
            final boolean isDynamic = token.getId() == EToken.DYNAMIC;
            final boolean isByValue = token.getId() == EToken.BY;
            ESymbolNodeType type = ESymbolNodeType.FIELD;
            // BY must be followed by VALUE; the field keeps type FIELD and is marked as by value.
            if (isByValue) {
                this.tokenizer.getNextTokenETokenETF(EToken.VALUE);
            } else if ((token.getId() == EToken.CONST) || (token.getId() == EToken.INIT)) {
                // INIT keeps type FIELD; only CONST turns the definition into a CONST node.
                type = token.getId() == EToken.CONST ? ESymbolNodeType.CONST : type;
                this.tokenizer.getNextTokenETokenETF(EToken.LESS_THAN_SIGN);
                this.tokenizer.getNextTokenETokenETF(EToken.S_DEFINE_DATA_CONSTANT);
                this.tokenizer.getNextTokenETokenETF(EToken.GREATER_THAN_SIGN);
            }
            // When an option was consumed, the next line has yet to be read. Otherwise the token
            // from S_DEFINE_DATA_AFTER_FORMAT already is its start and is only checked.
            token = isDynamic || isByValue || (token.getId() == EToken.CONST) || (token.getId() == EToken.INIT)
                    ? readElement() : checkElement(token);

            // Splits the token after its first letter at "." or ",". "N7.2" gives format N, length
            // 7, frac 2. "P5,3" gives 5 and 3. "A" gives [""], so length 0 and no length written.
            final String formatLength = formatToken.getImage();
            final EFormat format = EFormat.getFormat(formatLength.substring(0, 1));
            final String[] digits = formatLength.substring(1).split("[.,]");
            final int length = digits[0].isEmpty() ? 0 : Integer.parseInt(digits[0]);
            final int frac = digits.length > 1 ? Integer.parseInt(digits[1]) : 0;
            // An invalid format is reported, but the field is still built with the values parsed.
            if (!isFormatValid(format, !digits[0].isEmpty(), length, frac, isDynamic)) {
                NatMessages.addMessage(EMsg.NAT_E_0166_Invalid_variable_definition_in_DEFINE_DATA_ststement,
                        "invalid format " + formatLength + (isDynamic ? " DYNAMIC" : ""), formatToken, true);
            }
            // A view field's DDM field is looked up after its format is parsed. When there is
            // none, the line is consumed and no node is added.
            final Field field = isViewField ? getFieldInDdm(nameToken) : null;
            if (isViewField && (field == null)) {
                return token;
            }
            // A written format that differs from the DDM only warns. For example, DDM field A20
            // written as (A10) reports "NAME is A20", and the node keeps A10.
            if ((field != null) && ((format != EFormat.getFormat(String.valueOf(field.getFormat())))
                    || (length != field.getLength()) || (frac != field.getPrecision()))) {
                NatMessages.addMessage(EMsg.NAT_W_0001_Format_length_is_different_to_the_DDM_field,
                        nameToken.getImage() + " is " + field.getFormat() + field.getLength()
                                + (field.getPrecision() != 0 ? "." + field.getPrecision() : ""),
                        formatToken, false);
            }
            // The byte count comes from the written format, e.g. N7.2 gives getBytes(NUMERIC, 7,
            // 2).
            final SymbolBaseData baseData = baseData(field != null ? ESymbolNodeType.DDMFIELD : type, level,
                    nameToken.getImage(), EFormat.getBytes(format, length, frac));
            final SymbolFieldNode symbolFieldNode = field != null
                    ? new SymbolDDMFieldNode(0, baseData, format, isDynamic, length, frac, dimensions,
                            partition(nameToken), nameToken, field)
                    : new SymbolFieldNode(0, baseData, format, isDynamic, length, frac, dimensions,
                            partition(nameToken), nameToken);
            // Set for every field, so a field without BY VALUE is marked false.
            symbolFieldNode.setByValue(isByValue);
            add(symbolFieldNode, nameToken);
            return token;
        }

        /**
         * The dimensions of a definition on the level: those of its parent group, then, when they
         * follow, its own: "n" or "l:u" per dimension, separated by commas, up to the closing
         * parenthesis. Null when there are neither.
         */
        private ArrayDimensionDefinition parseDimensions(final int level, final boolean hasOwn) throws Exception {
            // The dimensions collected for the parent of a definition on this level, or null
            // outside any array group.
            final ArrayDimensionDefinition parent = this.symbolTable.getArrayDimensionDefinitionOfParent(level);
            if (!hasOwn) {
                return parent != null ? new ArrayDimensionDefinition(parent) : null;
            }
            // Own dimensions are added after the parent's, so a field "(A5/2)" in a group "(1:3)"
            // has two dimensions, 1:3 then 1:2.
            final ArrayDimensionDefinition dimensions = new ArrayDimensionDefinition(parent);
            Token token;
            // "(1:3,5)" takes two rounds. First, 1, colon, 3, comma gives 1:3. Then 5 followed by
            // ")" gives the implied 1:5, and ")" ends the loop.
            do {
                final Token lowerToken = this.tokenizer.getNextTokenETokenETF(EToken.R_UNSIGNED_INTEGER_NUMBER);
                Token upperToken = lowerToken;
                token = this.tokenizer.getNextTokenETokenETF(EToken.S_DEFINE_DATA_BOUND_END);
                final DimensionDefinition dimension = new DimensionDefinition();
                if (token.getId() == EToken.COLON) {
                    dimension.setLowerBound(Integer.parseInt(lowerToken.getImage()));
                    upperToken = this.tokenizer.getNextTokenETokenETF(EToken.R_UNSIGNED_INTEGER_NUMBER);
                    token = this.tokenizer.getNextTokenETokenETF(EToken.S_DEFINE_DATA_DIMENSION_END);
                } else {
                    dimension.setLowerBound(1);
                }
                dimension.setUpperBound(Integer.parseInt(upperToken.getImage()));
                // For example "5:2" is reported; the dimension is still added as written.
                if (dimension.getUpperBound() < dimension.getLowerBound()) {
                    NatMessages.addMessage(EMsg.NAT_E_0166_Invalid_variable_definition_in_DEFINE_DATA_ststement,
                            "upper bound below lower bound", upperToken, true);
                }
                // Each dimension counts its own occurrences, then the whole definition counts its
                // total.
                dimension.calcOccurences();
                dimensions.addDimension(dimension);
            } while (token.getId() == EToken.COMMA);
            dimensions.calcOccurences();
            return dimensions;
        }

        /**
         * "VIEW OF ddm": the DDM gives the view's fields their format.
         */
        private Token parseView(final int level, final Token nameToken) throws Exception {
            this.tokenizer.getNextTokenETokenETF(EToken.OF);
            final Token ddmToken = this.tokenizer.getNextTokenETokenETF(EToken.R_IDENTIFIER);
            // The DDM is kept in the section, so the fields that follow, down to the next VIEW,
            // take their formats from it.
            this.ddm = this.ruleData.getNaturalParser().getObjectProvider().getDdm(ddmToken.getImage());
            // A missing DDM is reported and the view node is still added. Its fields then find no
            // DDM field and add no nodes.
            if (this.ddm == null) {
                NatMessages.addMessage(EMsg.NAT_E_0082_Invalid_command_or_P1_P2_does_not_exist_in_library, null,
                        ddmToken, false, "DDM", ddmToken.getImage());
            }
            add(new SymbolViewNode(baseData(ESymbolNodeType.VIEW, level, nameToken.getImage(), 0), ddmToken.getImage(),
                    partition(nameToken), nameToken), nameToken);
            return readElement();
        }

        /**
         * A field of the view's DDM, with its occurrences "(l:u)" for a multiple-value field or a
         * periodic group, or with a format. Groups and periodic groups hang their fields under them.
         * C*name is the count (N3) of a multiple-value field or periodic group.
         */
        private Token parseViewField(final int level, final Token nameToken) throws Exception {
            Token token = this.tokenizer.getNextTokenETokenETF(EToken.S_DEFINE_DATA_VIEW_FIELD);
            // "(" with a number gives occurrences, e.g. "(1:5)". "(" with a format goes to
            // parseField, which compares it with the DDM.
            final boolean isArray = (token.getId() == EToken.LPARENTHESIS) && isDimensionNext();
            if ((token.getId() == EToken.LPARENTHESIS) && !isArray) {
                return parseField(level, nameToken, true);
            }
            final ArrayDimensionDefinition dimensions = parseDimensions(level, isArray);
            token = isArray ? readElement() : checkElement(token);
            // The next line's start is read before the lookup, so a field missing from the DDM
            // still leaves the tokenizer at the next line.
            final Field field = getFieldInDdm(nameToken);
            if (field == null) {
                return token;
            }
            final String name = nameToken.getImage();
            final boolean isCount = nameToken.getId() == EToken.R_C_VARIABLE;
            // DDM type 'G' or 'P' makes a group node. Because add sets previous, the fields that
            // follow can hang under it. A C* name is never a group.
            if (!isCount && ((field.getType() == 'G') || (field.getType() == 'P'))) {
                final SymbolDDMGroupNode group = new SymbolDDMGroupNode(0,
                        baseData(ESymbolNodeType.DDMGROUP, level, name, 0), partition(nameToken), nameToken, field);
                group.setArrayDimensionDefinition(dimensions);
                add(group, nameToken);
            } else {
                // A C* count is always N3, with 0 precision. Any other field takes the DDM's
                // format letter, length and precision.
                final EFormat format = isCount ? EFormat.NUMERIC : EFormat.getFormat(String.valueOf(field.getFormat()));
                final int length = isCount ? 3 : field.getLength();
                final int precision = isCount ? 0 : field.getPrecision();
                add(new SymbolDDMFieldNode(0,
                        baseData(ESymbolNodeType.DDMFIELD, level, name, EFormat.getBytes(format, length, precision)),
                        format, false, length, precision, dimensions, partition(nameToken), nameToken, field),
                        nameToken);
            }
            return token;
        }

        /**
         * The DDM field of a view field, or null when the view's DDM is missing or has no such field
         * (reported). A C* count needs a multiple-value field or periodic group.
         */
        private Field getFieldInDdm(final Token nameToken) throws ExcParserException {
            if (this.ddm == null) {
                return null;
            }
            final boolean isCount = nameToken.getId() == EToken.R_C_VARIABLE;
            // The "C*" prefix is removed before the lookup, and the name is upper-cased, e.g.
            // "c*addr" looks up "ADDR".
            final Field field = this.ddm.getHashField(nameToken.getImage().substring(isCount ? 2 : 0).toUpperCase());
            // A C* count is only accepted for a DDM field of type 'M' or 'P'; any other type is
            // reported like a missing field.
            if ((field == null) || (isCount && (field.getType() != 'M') && (field.getType() != 'P'))) {
                NatMessages.addMessage(EMsg.NAT_E_0428_Invalid_variable_name_definition_in_a_data_structure,
                        nameToken.getImage() + " is not a field of DDM " + this.ddm.getHeader().getName(), nameToken,
                        false);
                return null;
            }
            return field;
        }

        /**
         * "REDEFINE name": the open field of the level with that name is redefined.
         */
        private Token parseRedefine(final int level) throws Exception {
            // The redefined name follows the same section rule as other names: AIV names in an
            // INDEPENDENT section.
            final Token nameToken = this.tokenizer.getNextTokenETokenETF(
                    this.dataSectionType == EDataSectionType.INDEPENDENT ? EToken.R_AIV_IDENTIFIER
                            : EToken.R_IDENTIFIER);
            final SymbolRedefineNode redefine = new SymbolRedefineNode(
                    baseData(ESymbolNodeType.REDEFINE, level, nameToken.getImage(), 0), partition(nameToken),
                    nameToken);
            try {
                // The symbol table throws when no open field of that name exists on the level.
                // This is reported as 0038, and the redefinition still becomes previous.
                this.symbolTable.addSymbol(redefine);
            } catch (final ExcSymbolTable e) {
                NatMessages.addMessage(EMsg.NAT_E_0038_Invalid_field_reference_in_REDEFINE_base_field,
                        "no open field " + nameToken.getImage() + " on level " + level, nameToken, true);
            }
            trace(redefine);
            // Set without add, so the name of a REDEFINE is not checked for uniqueness.
            this.previous = redefine;
            return readElement();
        }

        /**
         * "FILLER nX": n bytes of a redefinition that get no name.
         */
        private Token parseFiller(final int level, final Token fillerToken) throws Exception {
            // The length token, e.g. "5X".
            final Token nxToken = this.tokenizer.getNextTokenETokenETF(EToken.R_NX);
            if (!this.symbolTable.isWithinRedefinition(level)) {
                NatMessages.addMessage(EMsg.NAT_E_0166_Invalid_variable_definition_in_DEFINE_DATA_ststement,
                        "FILLER outside REDEFINE", fillerToken, true);
            }
            // Drops the trailing X: "5X" gives 5, used both as the length and as the byte count.
            final int length = Integer.parseInt(nxToken.getImage().substring(0, nxToken.getImage().length() - 1));
            final SymbolFieldNode filler = new SymbolFieldNode(0,
                    baseData(ESymbolNodeType.FILLER, level, fillerToken.getImage(), length), EFormat.ALPHA, false,
                    length, 0, null, partition(fillerToken), fillerToken);
            // A FILLER hangs under its group or redefinition, but nothing can hang under it.
            addToSymbolTable(filler, fillerToken);
            return readElement();
        }

        /**
         * Adds a named definition when its name is unique; it becomes the definition added last.
         */
        private void add(final ISymbolNode symbolNode, final Token nameToken) throws ExcParserException {
            // Uniqueness is checked per level and name. A duplicate is reported with the line of
            // the first definition when that is known, and is still added.
            if (!this.symbolTable.isSymbolUnique(symbolNode.getLevelNumber(), symbolNode.getSymbol())) {
                final ISymbolNode other = this.symbolTable.getSymbolNotUnique(symbolNode.getLevelNumber(),
                        symbolNode.getSymbol());
                NatMessages.addMessage(EMsg.NAT_E_0283_Field_or_variable_P1_defined_more_than_once,
                        other != null ? "first defined in line " + ((Token) other.getTokenForPosition()).getLine()
                                : null,
                        nameToken, false, symbolNode.getSymbol());
            }
            addToSymbolTable(symbolNode, nameToken);
            this.previous = symbolNode;
        }

        /**
         * A field that makes its redefinition longer than the redefined field is reported.
         */
        private void addToSymbolTable(final ISymbolNode symbolNode, final Token nameToken) throws ExcParserException {
            try {
                // The ExcSymbolTable here carries the byte count of the redefined field, which
                // goes into the 0039 message.
                this.symbolTable.addSymbol(symbolNode);
            } catch (final ExcSymbolTable e) {
                NatMessages.addMessage(EMsg.NAT_E_0039_Sum_of_field_length_in_REDEFINE,
                        "more than the " + e.getBytes() + " bytes of the redefined field", nameToken, false);
            }
            trace(symbolNode);
        }

        /**
         * Sits in an assert, so it runs only when assertions are enabled; Console.lineln then
         * decides by the SHOW_SYMBOLTABLE switch.
         */
        private void trace(final ISymbolNode symbolNode) {
            assert Console.lineln(ParserSwitches.isOneSet(EParserSwitches.SHOW_SYMBOLTABLE),
                    AbstractEventConsoleListener.CL.events(EParserSwitches.SHOW_SYMBOLTABLE), EConsoleColor.RED,
                    "SymbolTable addSymbol: " + this.dataSectionType + " " + symbolNode.getLevelNumber() + " "
                            + symbolNode.getSymbol() + " " + symbolNode.getType() + " " + symbolNode.getNativeBytes()
                            + " bytes");
        }

        /**
         * Every node gets the symbol table's current scope id.
         */
        private SymbolBaseData baseData(final ESymbolNodeType type, final int level, final String symbol,
                final long bytes) {
            return new SymbolBaseData(this.symbolTable.getCurrentScopeId(), type, level, symbol, bytes);
        }

        /**
         * The source span of a node is its token's offset and length.
         */
        private static Partition partition(final Token token) {
            return new Partition(token.getOffset(), token.getLength());
        }

        /**
         * A, B and U need a length unless DYNAMIC; N and P a length of at most 29 digits in all;
         * I has 1, 2 or 4 bytes and F 4 or 8; C, D, T and L take no length.
         */
        private static boolean isFormatValid(final EFormat format, final boolean hasLength, final int length,
                final int frac, final boolean isDynamic) {
            // A format letter that EFormat does not know comes in as null.
            if (format == null) {
                return false;
            }
            switch (format) {
                // "A10" is valid, and so is "A" DYNAMIC. "A" without DYNAMIC fails with length 0,
                // and "A10" DYNAMIC fails because a length is written.
                case ALPHA:
                case BINARY:
                case UNICODE:
                    return (frac == 0) && (isDynamic ? !hasLength
                            : (length > 0) && EFormat.checkMaxLength(format, length));
                // Length and fraction count together: N7.2 has 9 digits and is valid, while N20.10
                // has 30 and is not. "N" alone fails.
                case NUMERIC:
                case PACKED:
                    return !isDynamic && hasLength && ((length + frac) > 0) && ((length + frac) <= 29);
                case INTEGER:
                    return !isDynamic && (frac == 0) && ((length == 1) || (length == 2) || (length == 4));
                case FLOAT:
                    return !isDynamic && (frac == 0) && ((length == 4) || (length == 8));
                // These take neither a length nor DYNAMIC: "D" is valid, "D8" is not.
                case CONTROL:
                case DATE:
                case TIME:
                case LOGICAL:
                    return !isDynamic && !hasLength;
                default:
                    return false;
            }
        }
    }
}
