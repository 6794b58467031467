package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's event posted once the server has started. */
public class ServerStartedEvent extends Event {}
