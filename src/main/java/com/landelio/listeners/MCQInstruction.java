/*
 * Instruction screen callback, called by MCQInstructionPresenter once its test property is valid.
 */
package com.landelio.listeners;

public interface MCQInstruction {

    interface View {
        void initUI();
    }
}
