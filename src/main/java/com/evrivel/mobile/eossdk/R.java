package com.evrivel.mobile.eossdk;

//! @cond DO_NOT_DOCUMENT
public final class R
{
    public static final class drawable
    {
        public static int close_24px = 2131165286;
    }

    public static final class string
    {
        public static int eos_login_protocol_scheme = 2131558491;
    }

    public static final class xml
    {
        public static int eossdk_backup_rules = 2131755008;
    }
}
//! @endcond
