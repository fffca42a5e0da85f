/*
 * Defines the parser's diagnostics as enum constants, each with a message number, a severity type
 * and, for some, stored format templates with the number of parameters each template expects.
 * Constants of type ERROR get their short, long, explanation and action texts from
 * NaturalSystemMessage by message number. Other types format their own stored templates with
 * String.format. Callers pass the substitution values as the varargs parms of each text getter. A
 * static initializer runs once after all constants exist and records the longest constant name
 * length, which maxStringSize returns.
 */
package com.zallador.naturalone.natural.parser.internal;

import com.zallador.naturalone.natural.auxiliary.messages.internal.NaturalSystemMessage;

/**
 * The Enum EMsg.
 */
public enum EMsg
{
    // informational = (I)
    // @formatter:off
	NAT_I_0004_Source_has_more_than_one_error(4, EMsgType.INFORMATIONAL, 0, "Source has more than one error"),

    // warnings = (W)
    NAT_W_0001_Format_length_is_different_to_the_DDM_field(1, EMsgType.WARNING, 0, "Format/length is different to the DDM field:"),
	/**
	 * Stored templates are run through String.format even when their parameter count is 0, so a
	 * literal percent sign in any of these texts would have to be written as a doubled percent
	 * sign; the vertical bar and semicolon here are plain text.
	 */
	NAT_W_0002_Identifier_has_more_than_32_characters(2, EMsgType.WARNING, 0, "Identifier has more than 32 characters;"
			+ " 32 characters are significant | the remaining characters are ignored:"),
	NAT_W_0003_Window_names_in_double_quotes_not_supported_on_all_platforms(3, EMsgType.WARNING, 0, "Window names in double quotes not supported on all platforms"),
    /**
     * Number 4 is also used by the informational constant above, and 1 by both a warning and an
     * error, so a message number identifies a constant only together with its type.
     */
    NAT_W_0004_Source_text_after_END_DEFINE(4, EMsgType.WARNING, 0, "Source text after END-DEFINE in a data area will be removed during upload"),
	NAT_W_0005_Constant_will_be_truncated(5, EMsgType.WARNING, 0, "Constant will be truncated."),
		NAT_W_0006_Multiply_defined_field(6, EMsgType.WARNING, 0, "Multiply defined field:"),

    // errors = (E)
    NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword(1),
    /**
     * Constants built with only a number keep the default ERROR type and no stored text, so every
     * text getter fetches their text from NaturalSystemMessage using that number.
     */
    NAT_E_0002_No_file_is_available_with_specified_name_or_number(2),
    NAT_E_0005_Closing_parenthesis_missing_in_arithm_logical_expression(5),
    NAT_E_0006_ESCAPE_statement_used_when_no_processing_loop_active(6),
    NAT_E_0008_Invalid_search_syntax(8),
    NAT_E_0009_Invalid_relational_operator_in_a_relational_expression(9),
    NAT_E_0010_Error_in_value_specification_in_a_relational_expression(10),
    NAT_E_0011_Invalid_format_combination_in_a_relational_expression(11),
    NAT_E_0015_Parenthesis_missing_in_Natural_system_function_notation(15),
    NAT_E_0017_MASK_or_SCAN_used_incorrectly_or_incorrect_mask_length(17),
    NAT_E_0018_Error_in_construction_of_arithmetic_operand(18),
    NAT_E_0019_Error_in_receiving_field_of_arithmetic_statement(19),
    NAT_E_0020_Word_BY_missing_in_MULTIPLY_statement(20),
    NAT_E_0022_Word_TO_missing_in_MOVE_statement(22),
    NAT_E_0023_Error_in_specification_of_format_element(23),
    NAT_E_0027_Error_in_value_specification(27),
    NAT_E_0032_Invalid_break_control_field_in_AT_BREAK_or_IF_BREAK(32),
    NAT_E_0034_Numeric_field_for_number_of_lines_invalid_or_missing(34),
    NAT_E_0037_Name_missing_or_specified_incorrectly(37),
    NAT_E_0038_Invalid_field_reference_in_REDEFINE_base_field(38),
    NAT_E_0039_Sum_of_field_length_in_REDEFINE(39),
    NAT_E_0042_Invalid_specification_of_CIPHER_code(42),
    NAT_E_0043_Invalid_password_construction(43),
    NAT_E_0044_Output_element_not_defined_or_indexes_incorrect(44),
    NAT_E_0045_Invalid_reference_in_UPDATE_or_DELETE_statement(45),
    NAT_E_0046_Error_in_parameter_field_list_for_UPDATE_or_STORE(46),
    NAT_E_0047_Error_in_variable_definition(47),
    NAT_E_0049_Error_in_value_entry_for_UPDATE_or_STORE(49),
    NAT_E_0052_Invalid_ISN_value_specified_in_GET_or_READ_statement(52),
    NAT_E_0055_Error_in_argument_variable_for_Natural_system_function(55),
    NAT_E_0056_SORT_statement_used_incorrectly(56),
    NAT_E_0058_Number_of_records_to_be_processed_not_specified_correctly(58),
    NAT_E_0061_Error_in_GIVING_value_of_ADD_MULTIPLY_SUBTRACT_DIVIDE(61),
    NAT_E_0062_Invalid_receiving_field_in_MOVE_statement(62),
    NAT_E_0063_Error_in_the_argument_for_a_Natural_system_function(63),
    NAT_E_0064_Invalid_parameter_operand(64),
    NAT_E_0066_Error_in_constant_specification_for_LIMIT_statement(66),
    NAT_E_0067_Error_in_control_value_specification_of_FOR_statement(67),
    NAT_E_0071_Invalid_name_defined(71),
    NAT_E_0072_A_subroutine_with_the_same_name_already_exists(72),
    NAT_E_0074_Incorrect_specification_of_PERFORM_SUBROUTINE_statement(74),
    NAT_E_0075_RETURN_or_END_SUBROUTINE_misplaced(75),
    NAT_E_0076_The_assigned_work_file_is_not_available_or_not_defined(76),
    NAT_E_0077_Error_in_data_field_for_READ_WRITE_WORK_FILE_statement(77),
    NAT_E_0079_Invalid_specification_of_AT_END_OF_FILE_clause(79),
    NAT_E_0082_Invalid_command_or_P1_P2_does_not_exist_in_library(82),
    NAT_E_0087_Invalid_parameters_for_USING_in_DEFINE_DATA_statement(87),
    NAT_E_0092_Invalid_missing_block_name_in_DEFINE_DATA_statement(92),
    NAT_E_0094_Invalid_initial_value_definition_in_DEFINE_DATA_statement(94),
    NAT_E_0095_Only_alpha_constant_or_field_allowed_for_text_in_RE_INPUT(95),
    NAT_E_0099_Field_error_in_a_COMPRESS_statement(99),
    NAT_E_0100_Format_C_or_L_not_allowed_with_COMPRESS_or_MOVE_ALL(100),
    NAT_E_0101_Spacer_element_nX_in_COMPRESS_must_have_a_length_between_1_40(101),
    NAT_E_0110_No_source_text_allowed_after_the_END_statement(110),
    NAT_E_0112_Invalid_use_of_group_name(112),
    NAT_E_0114_Error_in_SET_KEY_statement_construction(114),
    NAT_E_0116_Incorrect_specification_in_AT_BREAK_statement(116),
    NAT_E_0118_Value_assigned_to_function_key_not_format_A(118),
    NAT_E_0119_Invalid_format_for_UNTIL_value_in_MOVE_ALL_statement(119),
    NAT_E_0121_This_statement_is_not_permitted_in_structured_mode(121),
    NAT_E_0122_Only_format_A_C_or_L_allowed_for_fields_in_IF_SELECTION(122),
    NAT_E_0125_No_or_invalid_output_element_following_DISPLAY_WRITE_INPUT(125),
    NAT_E_0127_The_word_AS_is_missing_in_FIND_AND_RETAIN_AS(127),
    NAT_E_0128_Value_to_be_used_to_identify_set_must_be_of_format_A(128),
    NAT_E_0134_Error_in_NUMBER_option_of_EXAMINE_statement(134),
    NAT_E_0135_DELETE_REPLACE_GIVING_clause_missing_in_EXAMINE_statement(135),
    NAT_E_0137_No_object_specified_in_RELEASE_statement(137),
    NAT_E_0138_Identifier_for_FIND_set_must_be_alpha_and_le_32_bytes(138),
    NAT_E_0142_Invalid_value_for_keyword_in_SET_GLOBALS_statement(142),
    NAT_E_0148_Invalid_format_for_variable_in_TERMINATE_statement(148),
    NAT_E_0149_Format_error_in_MOVE_EDITED_statement(149),
    NAT_E_0150_Edit_mask_missing_in_MOVE_EDITED_statement(150),
    NAT_E_0152_Invalid_map_format_in_INPUT_statement(152),
    NAT_E_0158_Invalid_group_specification_in_MOVE_BY_NAME_statement(158),
    NAT_E_0159_Fields_in_MOVE_BY_NAME_or_MOVE_BY_POSITION_do_not_match(159),
    NAT_E_0160_Invalid_descriptor_in_READ_LOGICAL_statement(160),
    NAT_E_0163_Specification_of_level_missing_in_DEFINE_DATA_statement(163),
    NAT_E_0164_Illegal_syntax_for_variable_name(164),
    NAT_E_0165_Inconsistency_in_data_structure_of_variable_definition(165),
    NAT_E_0166_Invalid_variable_definition_in_DEFINE_DATA_ststement(166),
    NAT_E_0169_Error_in_format_length_or_in_EM_HD_PM_definition(169),
    NAT_E_0173_The_keyword_NUMBER_is_missing_in_a_GIVING_clause(173),
    NAT_E_0174_The_field_after_NUMBER_must_be_a_numeric_integer(174),
    NAT_E_0176_Error_in_POSITION_field_of_EXAMINE_statement(176),
    NAT_E_0177_Error_in_LENGTH_field_of_EXAMINE_statement(177),
    NAT_E_0178_Error_in_INDEX_field_of_EXAMINE_statement(178),
    NAT_E_0179_Invalid_keyword_in_GIVING_clause_of_EXAMINE_statement(179),
    NAT_E_0180_Word_TEXT_missing_after_WITH_in_INPUT_statement(180),
    NAT_E_0181_Error_in_specification_of_a_variable_in_WITH_TEXT_clause(181),
    NAT_E_0182_Invalid_parameter_list_for_WITH_TEXT_clause(182),
    NAT_E_0184_Specification_error_in_variable_of_MARK_clause(184),
    NAT_E_0185_Keyword_ALARM_is_required_after_AND_or_SOUND_(185),
    NAT_E_0186_Keywords_DO_and_DOEND_not_permitted_in_structured_mode(186),
    NAT_E_0188_SORT_without_END_ALL_is_not_permitted_in_structured_mode(188),
    NAT_E_0190_Invalid_placement_of_UNTIL_or_WHILE_clause(190),
    NAT_E_0191_Loop_ending_statement_missing_after_UNTIL_WHILE(191),
    NAT_E_0192_Destination_missing_in_ESCAPE_statement(192),
    NAT_E_0194_Invalid_syntax_in_DECIDE_FOR_statement(194),
    NAT_E_0197_Variable_format_not_permitted_in_this_statement(197),
    NAT_E_0198_No_more_than_128_parameters_allowed_in_CALL_statement(198),
    NAT_E_0199_Label_defined_twice_or_same_as_view_level_1_variable_name(199),
    NAT_E_0200_Error_in_INCLUDE_source_lines(200),
    NAT_E_0215_Keyword_VALUE_missing_in_DECIDE_ON_statement(215),
    NAT_E_0216_Invalid_field_specification_in_DECIDE_ON_statement(216),
    NAT_E_0218_Error_in_construction_of_DECIDE_ON_DECIDE_FOR_statement(218),
    NAT_E_0219_ALL_clause_is_only_allowed_with_DECIDE_FOR_ON_EVERY(219),
    NAT_E_0220_Invalid_statement(220),
    NAT_E_0223_Keyword_MAP_or_FORM_is_required_after_USING(223),
    NAT_E_0226_An_empty_statement_block_is_not_allowed(226),
    NAT_E_0227_Invalid_variable_or_constant_in_DELIMITER_clause(227),
    NAT_E_0228_Block_structure_of_GDA_must_be_specified_in_WITH_clause(228),
    NAT_E_0240_Operand_format_invalid(240),
    NAT_E_0243_Syntax_error_in_Define_Data(243),
    NAT_E_0244_GLOBAL_must_be_followed_by_USING_and_GDA_name(244),
    NAT_E_0245_Invalid_use_order__of_clauses_in_DEFINE_DATA_statement(245),
    NAT_E_0246_Formats_C_L_and_HANDLE_OF_OBJECT_not_allowed_here(246),
    NAT_E_0247_Error_during_processing_of_parameter(247),
    NAT_E_0254_Receiving_field_of_VAL_function_has_invalid_format(254),
    NAT_E_0255_General_syntax_error_detected_in_program(255),
    NAT_E_0257_Only_operators_EQUAL_NOTEQUAL_valid_with_MASK_SCAN(257),
    NAT_E_0258_Incorrect_MASK_argument_construction(258),
    NAT_E_0261_END_statement_missing(261),
    NAT_E_0262_Incorrect_number_of_digits_value_out_of_range(262),
    NAT_E_0263_Invalid_MASK_construction_for_range_check(263),
    NAT_E_0264_Length_of_alphanumeric_or_unicode_constant_is_zero(264),
    NAT_E_0265_Error_in_hexadecimal_constant_P1(265),
    NAT_E_0269_Invalid_descriptor_in_SORTED_BY_clause(269),
    NAT_E_0275_RETRY_statement_only_allowed_in_ON_ERROR_statement_block(275),
    NAT_E_0276_Invalid_reference_to_count_of_field_in_periodic_group(276),
    NAT_E_0277_A_global_variable_must_not_redefine_anotherVariable(277),
    NAT_E_0278_Value_to_be_used_in_SET_CONTROL_must_be_format_A(278),
    NAT_E_0279_Count_requested_for_a_non_array_field(279),
    NAT_E_0280_Index_entry_incorrectly_specified_for_field(280),
    NAT_E_0281_Index_entry_missing_or_invalid_for_an_array(281),
    NAT_E_0282_Only_one_index_range_specification_allowed(282),
    NAT_E_0283_Field_or_variable_P1_defined_more_than_once(283),
    NAT_E_0285_Field_reference_error_reference_invalid_or_missing(285),
    NAT_E_0286_Invalid_use_of_function_system_function_or_system_variable(286),
    NAT_E_0289_Referenced_field_is_not_a_descriptor(289),
    NAT_E_0291_Format_for_database_field_incompatible(291),
    NAT_E_0292_Requested_field_is_not_integer_or_has_invalid_length(292),
    NAT_E_0293_Index_range_entry_specified_where_not_allowed(293),
    NAT_E_0294_Intermediate_storage_overflow_in_arithmetic_statement(294),
    NAT_E_0295_Operand_in_arithmetic_statement_is_not_numeric(295),
    NAT_E_0297_Field_P1_previously_defined_in_P2_P3_P4_P5(297),
    NAT_E_0300_Operands_are_not_data_transfer_compatible(300),
    NAT_E_0301_Edit_mask_too_long_or_not_specified_correctly(301),
    NAT_E_0302_Element_in_WRITE_INPUT_statement_does_not_fit_on_1_line(302),
    NAT_E_0304_Invalid_printer_reference_number(304),
	NAT_E_0306_DO_or_DOEND_either_missing_or_misplaced(306),
    NAT_E_0307_Loop_in_line_not_closed_within_conditional_block(307),
    NAT_E_0308_Attempt_to_close_a_non_existent_processing_loop(308),
	NAT_E_0309_Invalid_positioning_of_AT_BREAK_END_condition(309),
    NAT_E_0310_AT_END_OF_or_AT_BREAK_requires_active_processing_loop(310),
    NAT_E_0312_Reference_invalid_in_AT_START_END_OF_DATA_or_AT_BREAK(312),
    NAT_E_0313_Only_one_BEFORE_BREAK_AT_START_OF_DATA_allowed_in_a_Loop(313),
    NAT_E_0314_No_more_than_one_ON_ERROR_statement_allowed_per_program(314),
    NAT_E_0315_Inconsistent_usage_of_n_clause(315),
    NAT_E_0316_Statement_not_permitted_within_specified_condition(316),
    NAT_E_0318_FULL_VALUE_must_not_be_specified_in_EXAMINE_TRANSLATE(318),
    NAT_E_0324_DOEND_missing_for_DO_statement_in_line(324),
    NAT_E_0329_AT_BREAK_required_with_PERFORM_BREAK_PROCESSING(329),
    NAT_E_0330_AT_END_OF_DATA_specified_more_than_once_for_a_loop(330),
    NAT_E_0337_Format_length_of_translate_table_must_be_A2_B2_or_U2(337),
    NAT_E_0340_Invalid_tab_setting_occupied_column_overlaid(340),
    NAT_E_0343_Only_literal_of_one_character_can_be_used_for_repetition(343),
    NAT_E_0347_SORT_statement_must_not_be_placed_within_condition(347),
    NAT_E_0349_Invalid_parameter_value_in_SET_GLOBALS_statement_cmd(349),
    NAT_E_0355_Invalid_attribute_definition_element_after_AD(355),
    NAT_E_0356_Incorrect_usage_of_ADJUST_clause(356),
    NAT_E_0357_Invalid_entry_for_OFFSET_FILLER_in_READ_WORK_FILE(357),
    NAT_E_0361_Printer_number_not_allocated(361),
    NAT_E_0362_Recursive_definition_of_a_subroutine(362),
    NAT_E_0364_Inconsistency_in_multiple_writing_to_the_same_work_file(364),
    NAT_E_0370_Invalid_concatenation_of_alphanumeric_constants(370),
    NAT_E_0375_Invalid_value_for_format_element(375),
    NAT_E_0384_Explicit_format_specification_required(384),
    NAT_E_0386_Undefined_global_variable_used_for_source_reference(386),
    NAT_E_0387_Modification_of_a_named_constant_not_allowed(387),
    NAT_E_0405_MOVE_ALL_with_SUBSTR_for_target_field_and_UNTIL_value_not_allowed(405),
    NAT_E_0411_Print_position_reference_must_be_in_first_DISPLAY(411),
    NAT_E_0415_T_and_P_notation_not_permitted_in_PRINT_statement(415),
    NAT_E_0416_x_y_notation_not_permitted_with_PRINT_statement(416),
    NAT_E_0418_RETURN_is_not_permitted_in_structured_mode(418),
    NAT_E_0419_USING_is_required_in_structured_mode(419),
    NAT_E_0424_Invalid_operand_for_PC_COMMAND_option(424),
    NAT_E_0425_Invalid_use_of_a_qualified_variable_name(425),
    /**
     * Declaration order, not message number, fixes ordinal() and the order of values(); here 0422
     * follows 0425, and 0625, 0640 and 0636 also sit out of sequence, so code walking values()
     * cannot assume ascending numbers.
     */
    NAT_E_0422_Invalid_or_misplaced_statement_in_external_subroutine(422),
    NAT_E_0423_Invalid_GIVING_LENGTH_clause_in_READ_WORK_FILE_statement(423),
    NAT_E_0428_Invalid_variable_name_definition_in_a_data_structure(428),
    NAT_E_0431_Qualifiers_must_be_structure_level_names(431),
    NAT_E_0434_Qualification_does_not_uniquely_identify_variable(434),
    NAT_E_0437_Constant_definition_missing_for_current_structure(437),
    NAT_E_0439_Variable_length_field_only_allowed_in_WRITE_WORK_VARIABLE(439),
    NAT_E_0461_Error_in_CONTROL_clause_of_DEFINE_WINDOW_statement(461),
    NAT_E_0462_Error_in_SYMBOL_clause_of_DEFINE_WINDOW_statement(462),
    NAT_E_0464_Window_name_in_DEFINE_SET_WINDOW_missing_or_invalid(464),
    NAT_E_0465_Inconsistent_usage_of_WINDOW_1_(465),
    NAT_E_0466_Error_in_SIZE_clause_of_DEFINE_WINDOW_statement(466),
    NAT_E_0467_Error_in_BASE_clause_of_DEFINE_WINDOW_statement(467),
    NAT_E_0468_Error_in_TITLE_clause_of_DEFINE_WINDOW_statement(468),
    NAT_E_0470_Operand_for_RET_SORTKEY_or_VAL_function_is_not_valid(470),
    NAT_E_0471_Invalid_operands_in_SUBSTRING_option(471),
    NAT_E_0472_This_user_defined_name_is_a_Natural_reserved_word(472),
    NAT_E_0473_Error_in_parameter_of_DEFINE_PRINTER_statement(473),
    NAT_E_0475_INCLUDE_statements_must_be_nested_on_less_than_20_levels(475),
    NAT_E_0477_Numeric_value_supplied_is_out_of_valid_range(477),
    NAT_E_0486_Error_in_READLOB_UPDATELOB_statement(486),
    NAT_E_0487_END_READLOB_missing_for_READLOB(487),
    NAT_E_0488_Label_line_does_not_match_label_at_line(488),

    NAT_E_0600_END_IF_missing_for_IF_statement_in_line(600),
    NAT_E_0601_END_START_missing_for_AT_START_OF_DATA_statement_in_line(601),
    NAT_E_0602_END_ENDDATA_missing_for_AT_END_OF_DATA_statement_in_line(602),
    NAT_E_0603_END_BREAK_missing_for_AT_BREAK_statement_in_line(603),
    NAT_E_0604_END_TOPPAGE_missing_for_AT_TOP_OF_PAGE_in_line(604),
    NAT_E_0605_END_ENDPAGE_missing_for_AT_END_OF_PAGE_in_line(605),
    NAT_E_0606_END_BEFORE_missing_for_BEFORE_BREAK_in_line(606),
    NAT_E_0607_END_NOREC_missing_for_IF_NO_RECORDS_FOUND(607),
    NAT_E_0608_END_ENDFILE_missing_for_AT_END_OF_FILE_in_line(608),
    NAT_E_0609_END_ERROR_missing_for_ON_ERROR_statement_in_line(609),
    NAT_E_0610_This_statement_is_not_permitted_in_reporting_mode(610),
    NAT_E_0611_Loop_condition_not_properly_closed(611),
    NAT_E_0612_Specified_close_loop_only_permitted_in_structured_mode(612),
    NAT_E_0613_END_FIND_END_SELECT_missing_for_FIND_SELECT_in_line(613),
    NAT_E_0614_END_READ_missing_for_READ_in_line(614),
    NAT_E_0615_END_HISTOGRAM_missing_for_HISTOGRAM_in_line(615),
    NAT_E_0616_END_SORT_missing_for_SORT_in_line(616),
    NAT_E_0617_END_REPEAT_missing_for_REPEAT_in_line(617),
    NAT_E_0618_END_FOR_missing_for_FOR_in_line(618),
    NAT_E_0619_END_WORK_missing_for_READ_WORK_FILE_in_line(619),
    NAT_E_0620_END_FILE_missing_for_CALL_FILE_in_line(620),
    NAT_E_0621_END_LOOP_missing_for_CALL_LOOP_in_line(621),
    NAT_E_0622_RETURN_END_SUBROUTINE_missing_for_DEFINE_SUBROUTINE_in_line(622),
    NAT_E_0623_Variable_field_view_must_be_defined_in_DEFINE_DATA(623),
    NAT_E_0624_Statement_END_either_missing_or_misplaced(624),
    NAT_E_0626_Statement_not_supported_with_1(626),
    NAT_E_0629_Incompatible_range_combinations_in_relational_expression(629),
    NAT_E_0631_Invalid_index_specified_in_arithmetic_ASSIGN_statement(631),
    NAT_E_0632_Invalid_view_structure_defined_for_HISTOGRAM_statement(632),
    NAT_E_0641_Invalid_DEFINE_PRINTER_statement_syntax(641),
    NAT_E_0642_Invalid_definition_of_OUTPUT_variable_or_constant(642),
    NAT_E_0625_END_DECIDE_missing_for_DECIDE_statement(625),
    NAT_E_0636_Incorrect_usage_of_STARTING_WITH_ISN_clause_for(636),
    NAT_E_0637_Invalid_USING_clause_specified(637),
    NAT_E_0638_Invalid_clause_in_CLOSE_CONVERSATION_statement(638),
    NAT_E_0671_NAT0671_INTO_or_FROM_missing_or_misplaced(671),
    NAT_E_0676_Invalid_view_name_definition_or_view_not_found(676),
    NAT_E_0640_Label_reference_not_permitted_for_this_statement_type(640),
    NAT_E_0643_END_PROCESS_missing_for_PROCESS_PAGE_MODAL_in_line(643),
    NAT_E_0645_END_PARSE_missing_for_PARSE_JSON_XML_in_line(645),
    NAT_E_0652_Sequence_clause_not_valid_for(652),
    NAT_E_0653_Invalid_direction_operand_specified(653),
    NAT_E_0668_Invalid_block_name_specified_or_block_does_not_exist(668),
    NAT_E_0673_Number_of_P1_and_P2_elements_do_not_match(673),
    NAT_E_0674_Invalid_expression_definition_in_SELECT_list(674),
    NAT_E_0675_Invalid_definition_of_INTO_list_indicator_variable(675),
    NAT_E_0677_Invalid_scalar_function_expression(677),
    NAT_E_0678_Invalid_aggregate_function_expression(678),
    NAT_E_0680_The_specified_condition_is_invalid(680),
    NAT_E_0691_Invalid_format_length_def_for_indicator_P1(691),
    NAT_E_0700_Keyword_SET_missing_or_invalid_range_variable_specified(700),
    NAT_E_0701_Invalid_assignment_clause_in_SQL_UPDATE_statement(701),
    NAT_E_0705_Field_to_be_INSERTed_is_not_in_specified_DDM_table(705),
    NAT_E_0727_Prototype_name_is_not_defined(727),
    NAT_E_0728_Keyword_P1_expected(728),
    NAT_E_0749_Name_does_not_match_subroutine_name_in_line(749),
    NAT_E_0750_ACTION_name_missing_or_invalid(750),
    NAT_E_0768_No_valid_table_reference_found_in_FROM_clause(768),
    NAT_E_0890_Invalid_source_parameter_construction(890),
    NAT_E_0935_Conflicting_number_of_parameters(935),
    NAT_E_0936_Format_length_conflict_in_parameter(936),
    NAT_E_0937_Wrong_arry_defined_in_param(937),
    NAT_E_0968_Mandatory_parameter_not_specified(968),
    NAT_E_0998_Internal_Error(998),

    /**
     * An ERROR constant that also stores a short template: getShortText asks NaturalSystemMessage
     * first and uses this text only if that lookup returns an empty string, while the other three
     * getters return the lookup result directly and never see a stored template.
     */
    NAT_E_4735_Operand_format_is_not_INTEGER_or_length_is_not_valid(4735, EMsgType.ERROR, 0,
            "Operand format is not INTEGER or length is invalid."),

    NAT_E_5400_No_subclause_given_in_COMPOSE_statement(5400),
    NAT_E_5402_TO_VARIABLES_or_TO_DATAAREA_missing_in_MOVING_clause(5402),
    NAT_E_5411_No_output_device_for_formatted_output(5411),
	NAT_E_5416_Error_in_definition_of_input_source(5416),
    /**
     * The last numbered constant has no trailing comma because the comma sits before _NONE after
     * the formatter comment; _NONE uses the no-argument constructor, so it has number -1, type
     * ERROR and no stored texts, and its text getters query NaturalSystemMessage with -1.
     */
    NAT_E_5419_Error_in_printer_assignment_in_ERRORS_MESSAGES_subclause(5419)
    // @formatter:on
    , _NONE;

  /**
   * Holds the length of the longest constant name; it has no initializer and is written only by
   * the static block, which Java runs after all enum constants have been constructed, so
   * constructors must not read or write it.
   */
  private static int maxStringSize;
  /**
   * Stays -1 only for constants made with the no-argument constructor.
   */
  private int        msgNumber = -1;
  /**
   * ERROR is the default, so any constructor that does not take a type yields an error constant
   * whose texts come from NaturalSystemMessage.
   */
  private EMsgType   msgType = EMsgType.ERROR;
  /**
   * The four text templates stay null unless a constructor supplies them; each getter treats null
   * as having no stored text and returns an empty string for non-error types.
   */
  private String     msgShortText;
  private String     msgLongText;
  private String     msgExplanationText;
  private String     msgActionText;
  /**
   * Expected parameter counts are checked only by the assert statements in the getters, which run
   * only when assertions are enabled; otherwise String.format ignores extra arguments and throws
   * MissingFormatArgumentException when a specifier lacks one.
   */
  private int        msgShortParmsNum;
  private int        msgLongParmsNum;
  private int        msgExplParmsNum;
  private int        msgActionParmsNum;

  static
  {
    // values() is complete here because enum constants are created before the static block runs.
    for (final EMsg elem : EMsg.values())
    {
      // The measure is the constant's name, not any message text; for example a longest name of 70
      // characters gives maxStringSize 70 even if every message text is shorter.
      maxStringSize = Math.max(maxStringSize, elem.name().length());
    }
  }

  /**
   * Instantiates a new EMsg enum without number and with the default type.
   */
  private EMsg()
  {
  }

  /**
   * Instantiates a new EMsg enum for error type messages, whose short, long,
   * explanation and action information are retrieved using
   * NaturalSystemMessage.
   * 
   * @param msgNumber
   *          the message number
   */
  private EMsg(final int msgNumber)
  {
    // Type stays ERROR and all templates stay null, so all four getters go straight to
    // NaturalSystemMessage for this number.
    this.msgNumber = msgNumber;
  }

  /**
   * Instantiates a new EMsg enum which only holds number and type.
   * 
   * @param msgNumber
   *          the message number
   * @param msgType
   *          the message type
   */
  private EMsg(final int msgNumber, final EMsgType msgType)
  {
    // No text templates are set, so for a non-error type every getter returns an empty string and
    // for ERROR every getter uses NaturalSystemMessage.
    this.msgNumber = msgNumber;
    this.msgType = msgType;
  }

  /**
   * Instantiates a new EMsg enum.
   * 
   * @param msgNumber
   *          the message number
   * @param msgType
   *          the message type
   * @param msgShortParmsNum
   *          the message short message number of parameters
   * @param msgShortText
   *          the short text
   */
  private EMsg(final int msgNumber, final EMsgType msgType, final int msgShortParmsNum, final String msgShortText)
  {
    // Only the short template and its count are set; for non-error types getLongText,
    // getExplanationText and getActionText return an empty string.
    this.msgNumber = msgNumber;
    this.msgType = msgType;
    this.msgShortText = msgShortText;
    this.msgShortParmsNum = msgShortParmsNum;
  }

  /**
   * Instantiates a new EMsg enum.
   * 
   * @param msgNumber
   *          the message number
   * @param msgType
   *          the message type
   * @param msgShortParmsNum
   *          the message short message number of parameters
   * @param msgShortText
   *          the short text
   * @param msgLongParmsNum
   *          the message long message number of parameters
   * @param msgLongText
   *          the long text
   * @param msgExplParmsNum
   *          the message explanation message number of parameters
   * @param msgExplanationText
   *          the explanation text
   * @param msgActionParmsNum
   *          the message action message number of parameters
   * @param msgActionText
   *          the action text
   */
  private EMsg(final int msgNumber, final EMsgType msgType, final int msgShortParmsNum, final String msgShortText,
          final int msgLongParmsNum, final String msgLongText, final int msgExplParmsNum,
          final String msgExplanationText, final int msgActionParmsNum, final String msgActionText)
  {
    // Each template is paired with the parameter count its getter asserts against, so a template
    // with two format specifiers needs a count of 2 and two parms at the call.
    this.msgNumber = msgNumber;
    this.msgType = msgType;
    this.msgShortText = msgShortText;
    this.msgLongText = msgLongText;
    this.msgExplanationText = msgExplanationText;
    this.msgActionText = msgActionText;

    this.msgShortParmsNum = msgShortParmsNum;
    this.msgLongParmsNum = msgLongParmsNum;
    this.msgExplParmsNum = msgExplParmsNum;
    this.msgActionParmsNum = msgActionParmsNum;
  }

  /**
   * Gets the maximum length of the enum constant names.
   * 
   * @return maxStringSize
   */
  public static int maxStringSize()
  {
    // Value is fixed once when the enum class is initialized.
    return maxStringSize;
  }

  /**
   * Returns the message type prefix.
   * 
   * @return the prefix of the message type
   */
  public String getMsgTypePrefix()
  {
    // The prefix comes from the constant's EMsgType, so constants of the same type share it.
    return msgType.getPrefix();
  }

  /**
   * Returns the message number.
   * 
   * @return msgNumber
   */
  public int getMsgNumber()
  {
    // Returns -1 for _NONE; numbers repeat across types, as with 4 for both an informational and a
    // warning constant.
    return msgNumber;
  }

  /**
   * Returns the message type.
   * 
   * @return msgType
   */
  public EMsgType getMsgType()
  {
    return msgType;
  }

  /**
   * Returns the message short text.
   * 
   * @param parms
   * 
   * @return the short text
   */
  public String getShortText(final String... parms)
  {
    // Starting from an empty string lets the fallback test below apply to non-error types, which
    // skip the lookup.
    String msg = "";
    if (msgType.equals(EMsgType.ERROR))
    {
      // parms are handed to the lookup as given; an ERROR constant never reaches the assertion
      // below unless this returns an empty string.
      msg = NaturalSystemMessage.getShortMessage(getMsgNumber(), parms);
    }
    // For example the warning NAT_W_0005 skips the lookup, msg stays empty, its template is
    // non-null, and with no parms String.format returns "Constant will be truncated." unchanged.
    if (msg.length() == 0 && msgShortText != null)
    {
      // Fires only with assertions enabled; for NAT_W_0005, passing one parm fails with "number of
      // parameters (1) not valid; should be 0".
      assert msgShortParmsNum == parms.length : "number of parameters (" + parms.length
              + ") not valid; should be " + msgShortParmsNum;
      // The cast to Object[] makes explicit that each element of parms fills one format specifier
      // rather than the array counting as a single argument.
      msg = String.format(msgShortText, (Object[]) parms);
    }
    // Empty when the lookup gives nothing and no short template is stored, which is the case for
    // warnings built without text.
    return msg;
  }

  /**
   * Returns the message long text.
   * 
   * @param parms
   * 
   * @return the long text
   */
  public String getLongText(final String... parms)
  {
    // Unlike getShortText, an error returns the lookup result at once with no fallback to a stored
    // template, even if that result is empty.
    if (msgType.equals(EMsgType.ERROR))
    {
      return NaturalSystemMessage.getPrintableLongMessage(getMsgNumber(), parms);
    }
    // Reached only for non-error types; no shown constant stores a long template, so those
    // currently get an empty string.
    if (msgLongText != null)
    {
      // Checked against the long-text count, which is independent of the short-text count of the
      // same constant.
      assert msgLongParmsNum == parms.length : "number of parameters (" + parms.length + ") not valid; should be "
              + msgLongParmsNum;
      return String.format(msgLongText, (Object[]) parms);
    }
    // Also the result for informational and warning constants built with the short-text
    // constructor.
    return "";
  }

  /**
   * Returns the message explanation text.
   * 
   * @param parms
   * 
   * @return the explanation text
   */
  public String getExplanationText(final String... parms)
  {
    // Same early return as getLongText: errors always take NaturalSystemMessage's explanation for
    // this number and parms.
    if (msgType.equals(EMsgType.ERROR))
    {
      return NaturalSystemMessage.getPrintableExplanation(getMsgNumber(), parms);
    }
    if (msgExplanationText != null)
    {
      // Uses the explanation count, which stays 0 for constants that never set an explanation
      // template.
      assert msgExplParmsNum == parms.length : "number of parameters (" + parms.length + ") not valid; should be "
              + msgExplParmsNum;
      return String.format(msgExplanationText, (Object[]) parms);
    }
    // Empty when no explanation template was given.
    return "";
  }

  /**
   * Returns the message action text.
   * 
   * @param parms
   * 
   * @return the action text
   */
  public String getActionText(final String... parms)
  {
    // Errors return NaturalSystemMessage's action text for this number; the stored action template
    // is used only by other types.
    if (msgType.equals(EMsgType.ERROR))
    {
      return NaturalSystemMessage.getPrintableAction(getMsgNumber(), parms);
    }
    if (msgActionText != null)
    {
      assert msgActionParmsNum == parms.length : "number of parameters (" + parms.length + ") not valid; should be "
              + msgActionParmsNum;
      // Same substitution as the other getters: each parm fills one specifier of the action
      // template in order.
      return String.format(msgActionText, (Object[]) parms);
    }
    // Empty for non-error constants without an action template, which covers every informational
    // and warning constant shown.
    return "";
  }
}
