package cn.sollelor.wheel;

/**
 * Declares no members, so no dimension ids are reachable through it.
 */
public final class R$dimen
{
}
