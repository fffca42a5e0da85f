package com.zallador.naturalone.natural.parser.rules.operand.operanddata;

import com.zallador.naturalone.natural.parser.rules.base.SystemFieldDef;

/**
 * A system variable such as *DATX.
 */
public interface ISystemVariableOperandData extends IBaseOperandData {

    SystemFieldDef getSystemVariable();

    void setSystemVariable(SystemFieldDef systemVariable);
}
