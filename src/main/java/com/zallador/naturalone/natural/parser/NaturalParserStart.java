/*
 * Command-line driver that runs the Natural parser once on a source file, with flags controlling
 * parser switches and debug listeners. main parses the flags into an Options instance and exits
 * with the usage text if they are invalid. Otherwise it builds a parser-options object whose
 * methods query those flags each time they are called, optionally re-reads the command line from
 * standard input, and loads the source text into the static source field. It then sets the static
 * and per-parser switches, attaches console, message, token and content-assist listeners, calls
 * parse, and finally prints the collected message list if -ml was given.
 */
package com.zallador.naturalone.natural.parser;

import com.zallador.naturalone.natural.auxiliary.objecttypes.external.ENaturalObjectType;
import com.zallador.naturalone.natural.auxiliary.parser.external.EParserMode;
import com.zallador.naturalone.natural.auxiliary.parser.external.EProgrammingMode;
import com.zallador.naturalone.natural.parser.exceptions.ExcOptions;
import com.zallador.naturalone.natural.parser.exceptions.ExcParserException;
import com.zallador.naturalone.natural.parser.internal.DebugContentAssistListener;
import com.zallador.naturalone.natural.parser.internal.DebugMessageListener;
import com.zallador.naturalone.natural.parser.internal.DebugTokenListener;
import com.zallador.naturalone.natural.parser.internal.EListenerSwitches;
import com.zallador.naturalone.natural.parser.internal.EParserSwitches;
import com.zallador.naturalone.natural.parser.internal.SystemOutConsoleListener;
import com.zallador.naturalone.natural.parser.properties.internal.INaturalParserOptionsInternal;
import com.zallador.naturalone.natural.parser.util.Util;
import com.zallador.naturalone.natural.parser.util.internal.Debug;

import java.io.Serializable;

/**
 * Test class for the Natural parser
 */
public class NaturalParserStart implements Serializable {
    private static final long   serialVersionUID = -2915577655520682299L;
    /**
     * Parsed source text, set only when -file is given; otherwise it stays null and null is what
     * parse receives.
     */
    private static String       source;
    /**
     * Static so the one parser built in main lives beyond that method; main assigns it once per
     * run.
     */
    private static NaturalParser naturalParser;

    /**
     * Flags the driver accepts; each constant carries the flag name without its leading dash, and
     * both the usage text and the Options spec are built from these names.
     */
    private enum EOptions {
        _NONE(), 
        OPT_SOURCE_FILE("file"), 
        OPT_STATIC_INITIALIZATIONS("init"), 
        OPT_DEBUG_TOKEN_LISTENER("tl"), 
        OPT_DEBUG_MESSAGE_LISTENER("ml"), 
        OPT_COMMANDLINE_INPUT("input"), 
        OPT_CONTENT_ASSIST_LISTENER("ca"), 
        OPT_OUTPUT_TIME_MEASUREMENT("tm"), 
        OPT_ERROR_TOLERANCE("et"),
        OPT_PROGRAMMING_MODE("rm"),
        OPT_OBJECT_TYPE("objecttype"),
        OPT_PARSER_MODE("parsermode"),
        OPT_VERBOSE("v"), 
        OPT_SYMBOLTABLE_TRACE("st"), 
        OPT_CONTENT_ASSIST_TRACE("cat"), 
        OPT_MESSAGES_TRACE("mt"), 
        _MAX,
        ;

        /**
         * Stays empty for _NONE and _MAX, which take the no-argument constructor and appear in
         * neither the usage text nor the spec string.
         */
        private String option = "";

        private EOptions() {
        }
        
        private EOptions(final String option) {
            this.option = option;
        }
        
        /**
         * Returns the bare name, such as "tl"; callers add the "-" only when building the usage
         * text.
         */
        public String getOption() {
            return option;
        }
        
    };
    
    /**
     * Left-aligns the flag column to 30 characters, so format(outFmt, "[-tl]", "set token listener
     * on\n") gives "[-tl]" padded to 30 characters followed by ": set token listener on" and a
     * newline.
     */
    private static String outFmt = "%-30s: %s";

    /**
     * Order matters here: flags are parsed and validated first, switches are set before the
     * listeners are attached, and every listener is in place before parse runs.
     */
    public static void main(String[] args) throws Exception {
        // Each row ends in "\n" from its second argument, so every entry prints as its own line;
        // rows with an empty first column are continuation lines describing a parameter of the row
        // above.
        final String usage = "Usage: NaturalParserStart\n" + 
                String.format(outFmt, "-" + EOptions.OPT_SOURCE_FILE.getOption() + " < file> [<encoding>]", "use certain external source file\n") + 
                String.format(outFmt, "", "<encoding>: default is \"UTF-8\"\n") + 
                String.format(outFmt, "[-" + EOptions.OPT_STATIC_INITIALIZATIONS.getOption() + "]", "show static initilization output\n") + 
                String.format(outFmt, "[-" + EOptions.OPT_VERBOSE.getOption() + "]", "set verbose mode on (rule analysis output)\n") + 
                String.format(outFmt, "[-" + EOptions.OPT_DEBUG_TOKEN_LISTENER.getOption() + "]", "set token listener on\n") + 
                String.format(outFmt, "[-" + EOptions.OPT_COMMANDLINE_INPUT.getOption() + "]", "input command line parameters via system input\n") + 
                String.format(outFmt, "[-" + EOptions.OPT_CONTENT_ASSIST_LISTENER.getOption() + " <offset>]", "set content assist listener on\n") + 
                String.format(outFmt, "", "<offset>: test offset where to show labels\n") + 
                String.format(outFmt, "[-" + EOptions.OPT_OUTPUT_TIME_MEASUREMENT.getOption() + "]", "show time measurements at the end\n") + 
                String.format(outFmt, "[-" + EOptions.OPT_DEBUG_MESSAGE_LISTENER.getOption() + "]", "set message listener on\n") + 
                String.format(outFmt, "[-" + EOptions.OPT_ERROR_TOLERANCE.getOption() + "]", "switch error tolerance on\n") + 
                String.format(outFmt, "[-" + EOptions.OPT_PARSER_MODE.getOption() + "]", "mf/os/mfos/mfvos \n") + 
                String.format(outFmt, "[-" + EOptions.OPT_ERROR_TOLERANCE.getOption() + "]", "switch error tolerance on\n") + 
                String.format(outFmt, "[-" + EOptions.OPT_OBJECT_TYPE.getOption() + "]", "nsp(Program) ns7(Function) etc.\n") + 
                String.format(outFmt, "[-" + EOptions.OPT_PROGRAMMING_MODE.getOption() + "]", "activate reporting mode. default is structured mode\n") + 
                String.format(outFmt, "[-" + EOptions.OPT_SYMBOLTABLE_TRACE.getOption() + "]", "show symbol table trace output\n") + 
                String.format(outFmt, "[-" + EOptions.OPT_CONTENT_ASSIST_TRACE.getOption() + "]", "show content assist trace information while evaluating content assist\n") + 
                String.format(outFmt, "[-" + EOptions.OPT_MESSAGES_TRACE.getOption() + "]", "show message information while rules are being processed\n"); 
        // UTF-8 stays the encoding unless -file is given a second parameter.
        String sourcePathname = null;
        String sourceEncoding = "UTF-8";
        // The spec joins every EOptions name except _NONE and _MAX with ":" and adds the
        // parenthesised parts that Options interprets; the usage text is handed over for later
        // printing through getUsage.
        final Options options = new Options(
                "(0,):" + EOptions.OPT_CONTENT_ASSIST_LISTENER.getOption() + "(1):" + 
                EOptions.OPT_STATIC_INITIALIZATIONS.getOption() + ":" +
                EOptions.OPT_DEBUG_MESSAGE_LISTENER.getOption() + ":+" + 
                EOptions.OPT_SOURCE_FILE.getOption() + "(1,2):" + 
                EOptions.OPT_DEBUG_TOKEN_LISTENER.getOption() + ":" + 
                EOptions.OPT_VERBOSE.getOption() + ":" + 
                EOptions.OPT_OUTPUT_TIME_MEASUREMENT.getOption() + ":" + 
                EOptions.OPT_ERROR_TOLERANCE.getOption() + ":" + 
                EOptions.OPT_PROGRAMMING_MODE.getOption() + ":" + 
                EOptions.OPT_PARSER_MODE.getOption() + "(1):" +
                EOptions.OPT_OBJECT_TYPE.getOption() + "(1):" +
                EOptions.OPT_COMMANDLINE_INPUT.getOption() + ":" + 
                EOptions.OPT_SYMBOLTABLE_TRACE.getOption() + ":" + 
                EOptions.OPT_CONTENT_ASSIST_TRACE.getOption() + ":" + 
                EOptions.OPT_MESSAGES_TRACE.getOption(),
                usage);
        // The same Options instance is parsed again below if -input is used, so all later queries
        // see the rebuilt command line.
        options.get(args);
        
        INaturalParserOptionsInternal naturalParserOptions = null;
        
        if (options.isValid()) {

            // The methods read options when the parser calls them, not when this object is built,
            // so the re-parse done for -input still affects the values they return.
            naturalParserOptions = new INaturalParserOptionsInternal() {
                
                // Every path returns PROGRAM; an ExcOptions raised by the option lookup is printed
                // and the same value is returned.
                @Override
                public ENaturalObjectType getNaturalObjectType() {
                    try {
                        if (options.isOption(EOptions.OPT_OBJECT_TYPE.getOption())) {
                            options.getOption(EOptions.OPT_SOURCE_FILE.getOption(), 1);
                        }
                    } catch (final ExcOptions e) {
                        e.printStackTrace();
                    }
                    return ENaturalObjectType.PROGRAM;
                }
                
                // Only "mf" and "os" map to a mode, compared case-sensitively; any other value,
                // including mfos and mfvos from the usage text, gives null. Without -parsermode,
                // or after a printed ExcOptions, the result is OPENSYSTEMS_MODE.
                @Override
                public EParserMode getParserMode() {
                    try {
                        if (options.isOption(EOptions.OPT_PARSER_MODE.getOption())) {
                            final String mode = options.getOption(EOptions.OPT_PARSER_MODE.getOption(), 1);
                            if (mode.equals("mf")) {
                                return EParserMode.MAINFRAME_MODE;
                            } else if (mode.equals("os")) {
                                return EParserMode.OPENSYSTEMS_MODE;
                            }
                            return null;
                        }
                    } catch (final ExcOptions e) {
                        e.printStackTrace();
                    }
                    return EParserMode.OPENSYSTEMS_MODE;
                }

                // Reporting mode is chosen by the mere presence of -rm, which takes no parameter;
                // null is returned only when the lookup throws.
                @Override
                public EProgrammingMode getProgrammingMode() {
                    try {
                        if (options.isOption(EOptions.OPT_PROGRAMMING_MODE.getOption())) {
                            return EProgrammingMode.REPORTING_MODE;
                        } else {
                            return EProgrammingMode.STRUCTURED_MODE;
                        }
                    } catch (final ExcOptions e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            };
            
            if (options.isOption(EOptions.OPT_COMMANDLINE_INPUT.getOption())) {
                // Blanking the -input token at its original index and removing the option keep the
                // re-parse from seeing -input again. The blank slot then shows up as an empty
                // token after the split.
                args[options.getData(EOptions.OPT_COMMANDLINE_INPUT.getOption()).argsIdx] = "";
                options.remove(EOptions.OPT_COMMANDLINE_INPUT.getOption());
                // The remaining flags are joined with single spaces and handed to
                // Util.convertToString together with standard input. The result is split on single
                // spaces and parsed again, and isValid is not checked a second time.
                System.out.print(options.getUsage() + "\nINPUT: ");
                final String oldCommandline = Util.buildString(args, " ");
                final String newCommandline = Util.convertToString(System.in, oldCommandline + " ");
                args = newCommandline.split(" ");
                options.get(args);
            }
            
            if (options.isOption(EOptions.OPT_SOURCE_FILE.getOption())) {
                // Parameter 1 is the path and the optional parameter 2 the encoding; for example
                // "-file a.nsp latin1" sets both, while "-file a.nsp" keeps UTF-8.
                sourcePathname = options.getOption(EOptions.OPT_SOURCE_FILE.getOption(), 1);
                if (options.getParmsSize(EOptions.OPT_SOURCE_FILE.getOption()) > 1) {
                    sourceEncoding = options.getOption(EOptions.OPT_SOURCE_FILE.getOption(), 2);
                }
                // Checked only when the JVM runs with assertions enabled; without them an empty
                // path goes straight to SourceFormat.
                assert sourcePathname.length() > 0 && sourceEncoding.length() > 0 : "source definition not complete!";
                sourceEncoding = options.getOption(EOptions.OPT_SOURCE_FILE.getOption(), 2, sourceEncoding);
                final SourceFormat sf = new SourceFormat(sourcePathname, sourceEncoding);
                // The whole file content becomes one string through SourceFormat.toString, and
                // parse works on that string.
                source = sf.toString();
            }
            
        } else {
            // With invalid flags nothing is parsed, and the process ends with status 1.
            System.out.println(usage);
            System.exit(1);
        }
        
        try {
            // This switch is set statically on ParserSwitches, not on an instance, and is decided
            // before the parser below is created.
            if (options.isOption(EOptions.OPT_STATIC_INITIALIZATIONS.getOption())) {
                ParserSwitches.addStatic(EParserSwitches.SHOW_STATIC_INITIALIZATIONS);
            } else {
                ParserSwitches.removeStatic(EParserSwitches.SHOW_STATIC_INITIALIZATIONS);
            }

            // create Parser
            System.out.println("ParserInstanz1...");
            naturalParser = new NaturalParser();
            // The object provider is set right after construction, before any switch or listener
            // is configured.
            naturalParser.setObjectProvider(new NaturalObjectProvider());

            // Each of these four switches is added or removed again by -mt, -cat, -st or -v just
            // below, so once those checks run, the flag alone decides them.
            if (Debug.isAssertOn()) {
                naturalParser.addParserSwitches(
                        EParserSwitches.SHOW_CONTENT_ASSIST_TRACE, 
                        EParserSwitches.SHOW_SYMBOLTABLE,
                        EParserSwitches.SHOW_NATMESSAGES_TRACE,
                        EParserSwitches.SHOW_TOKENIZER_TRACE_OUTPUT
                        );  
            }
            
            if (options.isOption(EOptions.OPT_MESSAGES_TRACE.getOption())) {
                naturalParser.addParserSwitches(EParserSwitches.SHOW_NATMESSAGES_TRACE);
            } else {
                naturalParser.removeParserSwitches(EParserSwitches.SHOW_NATMESSAGES_TRACE);
            }
            if (options.isOption(EOptions.OPT_OUTPUT_TIME_MEASUREMENT.getOption())) {
                naturalParser.addParserSwitches(EParserSwitches.SHOW_OUTPUT_TIME_MEASUREMENT);
            } else {
                naturalParser.removeParserSwitches(EParserSwitches.SHOW_OUTPUT_TIME_MEASUREMENT);
            }
            // -v drives the tokenizer trace switch, not a separate verbose switch.
            if (options.isOption(EOptions.OPT_VERBOSE.getOption())) {
                naturalParser.addParserSwitches(EParserSwitches.SHOW_TOKENIZER_TRACE_OUTPUT);
            } else {
                naturalParser.removeParserSwitches(EParserSwitches.SHOW_TOKENIZER_TRACE_OUTPUT);
            }
            if (options.isOption(EOptions.OPT_CONTENT_ASSIST_TRACE.getOption())) {
                naturalParser.addParserSwitches(EParserSwitches.SHOW_CONTENT_ASSIST_TRACE);
            } else {
                naturalParser.removeParserSwitches(EParserSwitches.SHOW_CONTENT_ASSIST_TRACE);
            }
            if (options.isOption(EOptions.OPT_SYMBOLTABLE_TRACE.getOption())) {
                naturalParser.addParserSwitches(EParserSwitches.SHOW_SYMBOLTABLE);
            } else {
                naturalParser.removeParserSwitches(EParserSwitches.SHOW_SYMBOLTABLE);
            }
            // -et is the only flag that turns error recovery on; without it the switch is removed.
            if (options.isOption(EOptions.OPT_ERROR_TOLERANCE.getOption())) {
                naturalParser.addParserSwitches(EParserSwitches.IS_ERROR_RECOVERY_ON);
            } else {
                naturalParser.removeParserSwitches(EParserSwitches.IS_ERROR_RECOVERY_ON);
            }
            
            DebugMessageListener testMessageListener = null;
            SystemOutConsoleListener systemOutConsoleListener = null;
            // The console listener exists only when assertions are enabled; otherwise it stays
            // null, and null is what the debug listeners below receive, unless -ml makes one.
            if (Debug.isAssertOn()) { 
                // The listener is created with the trace switches and the three listener list
                // switches it will react to.
                systemOutConsoleListener = new SystemOutConsoleListener(
                        EParserSwitches.STATIC_DEFAULT,
                        EParserSwitches.SHOW_STATIC_INITIALIZATIONS,
                        EParserSwitches.DEFAULT,
                        EParserSwitches.SHOW_CONTENT_ASSIST_TRACE,
                        EParserSwitches.SHOW_SYMBOLTABLE,
                        EParserSwitches.SHOW_NATMESSAGES_TRACE,
                        EParserSwitches.SHOW_TOKENIZER_TRACE_OUTPUT, 
                        EListenerSwitches.SHOW_ERROR_LIST, 
                        EListenerSwitches.SHOW_TOKEN_LIST,
                        EListenerSwitches.SHOW_CONTENT_ASSIST_LIST
                        );
                // Resetting before adding leaves this listener as the only default console
                // listener in Debug and on the parser.
                Debug.resetDefaultConsoleListeners();
                Debug.addDefaultConsoleListeners(systemOutConsoleListener);
                naturalParser.resetConsoleListeners();
                naturalParser.addConsoleListeners(systemOutConsoleListener);
            }
            
            // The reset comes before -ml and -tl add their listeners, so only listeners from this
            // run are attached.
            naturalParser.resetMessageListeners();
            naturalParser.resetTokenListeners();
            naturalParser.addConsoleListeners(systemOutConsoleListener);

            if (options.isOption(EOptions.OPT_DEBUG_MESSAGE_LISTENER.getOption())) {
                // Without assertions the message list is printed through a listener that has no
                // event on until the result is printed below.
                if (systemOutConsoleListener == null) {
                    systemOutConsoleListener = new SystemOutConsoleListener();
                }
                // The assignment doubles as a flag: testMessageListener is non-null after parse
                // only when -ml was given.
                naturalParser.addMessageListener(testMessageListener = new DebugMessageListener(systemOutConsoleListener));
            }
            
            // This check follows the -ml branch, so a listener created there is shared with the
            // token and content-assist listeners; without -ml or assertions they receive null.
            if (options.isOption(EOptions.OPT_DEBUG_TOKEN_LISTENER.getOption())) {
                naturalParser.addTokenListener(new DebugTokenListener(systemOutConsoleListener));
            }
            
            if (options.isOption(EOptions.OPT_CONTENT_ASSIST_LISTENER.getOption())) {
                naturalParser.addContentAssistListener(new DebugContentAssistListener(systemOutConsoleListener));
                // A non-numeric offset makes parseInt throw NumberFormatException; the general
                // catch below prints it, and parse never runs.
                naturalParser.setContentAssistOffset(Integer.parseInt(options.getOption(EOptions.OPT_CONTENT_ASSIST_LISTENER.getOption(), 1)));
            }

            // The third argument is passed as null.
            naturalParser.parse(source, naturalParserOptions, null);

            // The console listener cannot be null here, since the -ml branch creates one whenever
            // assertions left it null.
            if (testMessageListener != null) {
                // DEFAULT is switched on only around these three out calls, so the framed result
                // is printed and the listener is quiet again afterwards.
                systemOutConsoleListener.activateEvents(EParserSwitches.DEFAULT);
                testMessageListener.out("***************************************************************************************\n");
                testMessageListener.out(testMessageListener.getResult());
                testMessageListener.out("***************************************************************************************\n");
                systemOutConsoleListener.deactivateEvents(EParserSwitches.DEFAULT);
            }

        } catch (final ExcParserException e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

}
