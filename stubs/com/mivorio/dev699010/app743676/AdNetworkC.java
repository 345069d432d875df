package com.mivorio.dev699010.app743676;

/**
 * Stand-in for an ad SDK's network that can't run here; it never has an ad (StubAdNetwork).
 */
final class AdNetworkC extends StubAdNetwork {
}
